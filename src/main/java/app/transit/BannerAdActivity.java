/*
 * Base for screens that show a Cauly banner at the bottom of their layout and a toolbar with an up
 * button. Subclasses call setupToolbar and loadBannerAd once their layout is set. The ad callbacks
 * only write debug log lines.
 */
package app.transit;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.norriro.R;
import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.fsn.cauly.Logger;

public abstract class BannerAdActivity
        extends BaseActivity
        implements CaulyAdViewListener {
    /**
     * Stays null until loadBannerAd runs, and onReloadJavaAdView depends on it being set.
     */
    public CaulyAdView adView;

    public final void setupToolbar(String title) {
        // The layout must contain a Toolbar with id toolbar, or the calls below have no action bar
        // to act on.
        Toolbar toolbarASL = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarASL);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public final void loadBannerAd() {
        // Turns off the ad library's own logging.
        Logger.setLogLevel(Logger.LogLevel.None);
        // Requests an adaptive banner height, dynamic reloading and a bottom slide effect.
        CaulyAdInfo caulyBuilder =
                new CaulyAdInfoBuilder("YOUR_CAULY_APP_CODE")
                        .bannerHeight("Adaptive")
                        .dynamicReloadInterval(true)
                        .effect("BottomSlide")
                        .build();
        adView = new CaulyAdView(this);
        adView.setAdInfo(caulyBuilder);
        adView.setAdViewListener(this);
        // The root view must be a RelativeLayout with id root, or this cast fails.
        // ALIGN_PARENT_BOTTOM pins the banner to its bottom edge.
        final ViewGroup rootLayout = (RelativeLayout) findViewById(R.id.root);
        RelativeLayout.LayoutParams caulyAdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        caulyAdParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(adView, caulyAdParams);
    }

    @Override
    public final void onFailedToReceiveAd(CaulyAdView bannerAdView, int errorCode, String errorMsg) {
        Log.d("Cauly Log", "failed to receive banner AD.");
    }

    @Override
    public final void onClickAd(CaulyAdView bannerAdView) {
        Log.d("Cauly Log", "banner AD clicked.");
    }

    @Override
    public final void onReceiveAd(CaulyAdView bannerAdView, boolean isChargeableAd) {
        Log.d("Cauly Log", "banner AD received.");
    }

    @Override
    public final void onShowLandingScreen(CaulyAdView bannerAdView) {
        Log.d("Cauly Log", "banner AD landing screen opened.");
    }

    @Override
    public final void onCloseLandingScreen(CaulyAdView bannerAdView) {
        Log.d("Cauly Log", "banner AD landing screen closed.");
    }

    /**
     * Reloads the banner, so loadBannerAd must have run first.
     */
    public void onReloadJavaAdView(View v) {
        adView.reload();
    }
}
