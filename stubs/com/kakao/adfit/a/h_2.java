// Stand-in for a Kakao AdFit SDK internal: receives a failed ad request's error for its owner.
// The stand-in requests no ads, so it only logs the error.
package com.kakao.adfit.a;

import android.util.Log;

import app.function.p_2;
import com.kakao.adfit.common.volley.VolleyError;

public final class h_2 {
    public static void y(p_2 owner, VolleyError error) {
        Log.d("AdFit", "request failed", error);
    }
}
