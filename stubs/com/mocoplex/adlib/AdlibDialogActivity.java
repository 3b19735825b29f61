// Stand-in for the Adlib ad SDK's interstitial activity: shows no ad and closes at once.
package com.mocoplex.adlib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AdlibDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AdlibDialogActivity", "interstitial: no ad");
        finish();
    }
}
