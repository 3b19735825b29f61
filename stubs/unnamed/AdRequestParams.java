// Stand-in for the ad SDK's dynamic-ad request (a part of the SDK this commit lacks): it loads
// nothing from any network. Each request is logged and answered "no ad" through its listener
// (code 200: no usable ad).
package unnamed;

import android.content.Context;

import logging.Logger2;

public final class AdRequestParams {
    public Context context;
    public String adlibKey;
    public DynamicAdListener listener;
    public boolean testMode;

    public void request(int adType, int width, int height) {
        Logger2.getInstance().info(AdRequestParams.class, "request " + adlibKey + " (" + adType + ", " + width + "x" + height + "): no ad");
        listener.onError(AdRequestCallback.NO_AD);
    }
}
