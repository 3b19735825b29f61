/*
 * Forwards the ad-request callbacks to an InterstitialAdLoader and walks its ad list when a
 * request fails. An error, or an exception while handing loaded data to deliverAd, advances
 * adIndex and requests the next entry. Once the last entry has failed, the loader is told that the
 * whole load failed.
 */
package unnamed;

import org.json.JSONObject;

import logging.Logger2;

public final class AdListenerAdapter implements AdListener {

    public final InterstitialAdLoader loader;

    public AdListenerAdapter(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onError(int code) {
        Logger2.getInstance().info(AdListenerAdapter.class, "EI-onError:" + code);

        InterstitialAdLoader l = loader;
        // With a single entry in adList, size - 1 is 0, so a failure at index 0 goes straight to
        // notifyFailed.
        if (l.adIndex < l.adList.size() - 1) {
            l.requestAdAt(++l.adIndex);
            return;
        }
        l.notifyFailed();
    }

    @Override
    public final void onAdsLoaded(JSONObject data) {
        InterstitialAdLoader l = loader;
        try {
            Logger2.getInstance().info(AdListenerAdapter.class, "EI-onAdsLoaded:" + data.toString());
            l.deliverAd(data);
        } catch (Exception e) {
            Logger2.getInstance().exception(AdListenerAdapter.class, e);
            if (l.adIndex < l.adList.size() - 1) {
                l.requestAdAt(++l.adIndex);
            } else {
                l.notifyFailed();
            }
        }
    }
}
