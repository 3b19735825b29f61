// Stand-in for the Cauly ad SDK's banner view: loads nothing from any network. It is an empty
// grey placeholder of banner size (320 x 50 dp at most); each request (when the view is attached to a
// window, and on reload()) tells its listener that no ad was received.
package com.fsn.cauly;

import android.content.Context;
import android.view.View;

public class CaulyAdView extends View {
    /** Error code the stand-in reports: no ad was received. */
    public static final int NO_AD = 200;

    private CaulyAdInfo adInfo;
    private CaulyAdViewListener listener;

    public CaulyAdView(Context context) {
        super(context);
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdViewListener(CaulyAdViewListener listener) {
        this.listener = listener;
    }

    public void reload() {
        requestAd();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestAd();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (320 * density), widthMeasureSpec),
                resolveSize((int) (50 * density), heightMeasureSpec));
    }

    private void requestAd() {
        Logger.log("banner request" + (adInfo == null ? "" : " for " + adInfo.appCode) + ": no ad");
        if (listener != null) {
            listener.onFailedToReceiveAd(this, NO_AD, "No ad received");
        }
    }
}
