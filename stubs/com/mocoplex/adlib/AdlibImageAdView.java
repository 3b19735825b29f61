// Stand-in for the Adlib ad SDK's image ad view: an empty view that loads nothing; c() tells
// whether an image is shown, which in the stand-in stays false.
package com.mocoplex.adlib;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONObject;

public class AdlibImageAdView extends View {
    public AdlibImageAdView(Context context) {
        super(context);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /** Takes the ad data; the stand-in loads no image from it. */
    public void a(JSONObject data) {
        Log.d("AdlibImageAdView", "image ad: nothing loaded");
    }

    /** Whether the image is loaded and shown; the stand-in loads none. */
    public boolean c() {
        return false;
    }
}
