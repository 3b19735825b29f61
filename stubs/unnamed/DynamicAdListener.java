// Stand-in for the ad SDK's listener of one dynamic-ad request (a part of the SDK this commit
// lacks): a loaded ad is rendered by its DynamicAdLoader, any error makes the loader report a
// failure.
package unnamed;

import org.json.JSONObject;

import logging.Logger2;

public final class DynamicAdListener implements AdListener {
    public final DynamicAdLoader loader;

    public DynamicAdListener(DynamicAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdsLoaded(JSONObject data) {
        Logger2.logDebug(DynamicAdListener.class, "DI-onAdsLoaded:" + data.toString());
        try {
            loader.renderAd(data);
        } catch (Exception e) {
            Logger2.logException(DynamicAdListener.class, e);
            loader.notifyAdFailed();
        }
    }

    @Override
    public void onError(int errorCode) {
        Logger2.logDebug(DynamicAdListener.class, "DI-onError:" + errorCode);
        loader.notifyAdFailed();
    }
}
