/*
 * Builds and dispatches an ad request. The caller sets the public fields (listener, adType,
 * mediaKey and flags), then loadAd picks an endpoint from the cached config, packs the request
 * into a JSONObject and hands it to the AdRequestCallback singleton. Failures reach the listener's
 * onError instead of being thrown: 0 for a missing endpoint or uninitialized config, 100 for an
 * exception.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import logging.Logger2;

public final class AdLoader {
    public Context context = null;
    public String mediaKey = null;
    public AdListener listener = null;
    public int adType = 0;
    public boolean houseAd = false;
    public boolean diaClient = false;
    public boolean preload = false;

    public AdLoader(Context context) {
        // A null context leaves every field at its default and also skips registering a context
        // with AdRequestCallback.
        if (context == null) {
            Logger2.getInstance().info(AdLoader.class, "Context cannot be null.");
            return;
        }
        this.context = context;
        this.mediaKey = null;
        AdRequestCallback.getInstance().context = context;
    }

    public final void loadAd(int productID, int width, int height) {
        String host;
        final Context ctx = this.context;
        // Without a listener there is nowhere to report errors, so the call only logs.
        if (this.listener == null) {
            Logger2.getInstance().info(AdLoader.class, "You must set ad listener before loading an ad.");
            return;
        }
        try {
            // adType 0 reads the config's host and 1 its path; any other value yields no endpoint
            // and ends in onError(0).
            switch (this.adType) {
                case 0:
                    host = ((CacheSettings) AdlibConfigManager.getInstance().config).host;
                    break;
                case 1:
                    host = ((CacheSettings) AdlibConfigManager.getInstance().config).path;
                    break;
                default:
                    host = null;
                    break;
            }
            if (host == null || host.equals("")) {
                this.listener.onError(0);
                return;
            }
            final JSONObject requestParam = new JSONObject();
            requestParam.put("adListener", this.listener);
            requestParam.put("url", host);
            requestParam.put("mediaKey", this.mediaKey);
            requestParam.put("type", 1);
            requestParam.put("prod", productID);
            // Size is sent only when at least one dimension is non-zero; 0 by 0 omits both keys.
            if (width != 0 || height != 0) {
                requestParam.put("width", width);
                requestParam.put("height", height);
            }
            requestParam.put("isHouseAd", this.houseAd);
            // A DIA client always sends eLoad "P"; otherwise eLoad is "P" only when preload is
            // set, else the empty string.
            if (this.diaClient) {
                requestParam.put("eClient", "DIA");
                requestParam.put("eLoad", "P");
            } else {
                String eLoad;
                requestParam.put("eClient", "MED");
                JSONObject json = requestParam;
                String key = "eLoad";
                if (this.preload) {
                    eLoad = "P";
                } else {
                    eLoad = "";
                }
                json.put(key, eLoad);
            }
            requestParam.put("eAuto", this.preload ? "A" : "");
            Logger2.getInstance().info(AdLoader.class, "isInitializedConfig() : " + AdlibConfigManager.getInstance().isConfigInitialized(ctx, this.mediaKey));
            // The request is dispatched only when the config for this mediaKey is initialized and
            // a udid is present.
            if (!AdlibConfigManager.getInstance().isConfigInitialized(ctx, this.mediaKey) || ((String) AdlibConfigManager.getInstance().udid) == null) {
                this.listener.onError(0);
            } else {
                AdRequestCallback.getInstance().requestAd(requestParam);
            }
        } catch (Exception e) {
            // Any exception while building or dispatching, including a config that is not a
            // CacheSettings, reports code 100.
            this.listener.onError(100);
            Logger2.getInstance().exception(AdLoader.class, e);
        }
    }
}
