// Stand-in for the Cauly ad SDK's banner listener interface (the callbacks BannerAdActivity
// implements).
package com.fsn.cauly;

public interface CaulyAdViewListener {
    void onReceiveAd(CaulyAdView adView, boolean isChargeableAd);

    void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg);

    void onShowLandingScreen(CaulyAdView adView);

    void onCloseLandingScreen(CaulyAdView adView);

    void onClickAd(CaulyAdView adView);
}
