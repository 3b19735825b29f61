// Stand-in for the Adlib ad SDK's manager: shows no interstitial and no exit dialog (each call is
// logged and answers false: nothing was shown).
package com.mocoplex.adlib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class AdlibManager extends AdlibManagerCore {
    /** Handler that receives the interstitial results (what 1: shown, -1: failed). */
    public static class a extends Handler {
    }

    /** Whether an interstitial must be held back now; the stand-in holds none back. */
    public boolean i() {
        return false;
    }

    public boolean showInterstitial(String tag) {
        Log.d("AdlibManager", "showInterstitial " + tag + ": no ad");
        return false;
    }

    /** Shows the dialog registered for tag; returns whether one was shown. */
    public boolean a(Activity activity, String tag) {
        Log.d("AdlibManager", "dialog " + tag + ": no ad");
        return false;
    }
}
