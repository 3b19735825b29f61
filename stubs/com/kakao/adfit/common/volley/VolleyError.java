// Stand-in for the Volley error type that the Kakao AdFit SDK bundles: an exception telling why an
// ad request failed.
package com.kakao.adfit.common.volley;

public class VolleyError extends Exception {
}
