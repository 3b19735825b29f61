// Stand-in for the ad SDK's interstitial request sender (a part of the SDK this commit lacks):
// it loads nothing from any network. Each request is logged and answered "no ad" through the
// request's "adListener" (code 200: no usable ad); results reported back are logged.
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class AdRequestCallback {
    /** The code AdRequestHandler uses for a reply that held no usable ad. */
    public static final int NO_AD = 200;

    public static AdRequestCallback instance;

    public Context context;

    public static AdRequestCallback getInstance() {
        if (instance == null) {
            instance = new AdRequestCallback();
        }
        return instance;
    }

    public void requestAd(JSONObject request) throws JSONException {
        AdListener listener = (AdListener) request.get("adListener");
        Logger2.getInstance().info(AdRequestCallback.class, "requestAd " + request.opt("url") + ": no ad");
        listener.onError(NO_AD);
    }

    /** Result of a request: code 200, 300 or 400 (see AdRequestHandler) and the interval, -1 if none. */
    public void onResult(String requestKey, int code, int interval) {
        Logger2.getInstance().info(AdRequestCallback.class, "onResult " + requestKey + ": " + code + ", interval " + interval);
    }
}
