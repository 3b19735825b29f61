/*
 * Drives an ad waterfall over a shared InterstitialAd. Each failure moves it to its next ad mode
 * by incrementing adIndex: either a reported error, or an exception while showing a loaded ad.
 * Overall failure is reported only after the last entry of adList fails.
 */
package unnamed;

import org.json.JSONObject;

import logging.Logger2;

public final class AdListenerChain implements AdListener {
    public final InterstitialAd waterfall;

    public AdListenerChain(InterstitialAd waterfall) {
        this.waterfall = waterfall;
    }

    @Override
    public final void onError(int error_code) {
        Logger2.getInstance().debug(AdListenerChain.class, "EI-onError:" + error_code);
        InterstitialAd waterfall = this.waterfall;
        // With adList of size 3, indices 0 and 1 advance to the next mode, and at index 2 the
        // chain is exhausted.
        if (waterfall.adIndex < waterfall.adList.size() - 1) {
            waterfall.tryAdMode(++waterfall.adIndex);
            return;
        }
        waterfall.notifyFailure();
    }

    @Override
    public final void onAdsLoaded(JSONObject adJSON) {
        InterstitialAd waterfall = this.waterfall;
        try {
            Logger2.getInstance().debug(AdListenerChain.class, "EI-onAdsLoaded:" + adJSON.toString());
            waterfall.showAdDialog(adJSON);
        } catch (Exception e) {
            // A throw from showAdDialog is logged and then runs the same waterfall step as
            // onError.
            Logger2.getInstance().exception(AdListenerChain.class, e);
            if (waterfall.adIndex < waterfall.adList.size() - 1) {
                waterfall.tryAdMode(++waterfall.adIndex);
            } else {
                waterfall.notifyFailure();
            }
        }
    }
}
