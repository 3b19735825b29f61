// Stand-in for the Adlib ad SDK's manager core: holds the media key, the test-mode flag, and the
// config and schedule the SDK's config code hands it; it requests and shows nothing itself.
package com.mocoplex.adlib;

import android.util.Log;

import unnamed.CacheSettings;

public class AdlibManagerCore {
    public String adlibKey;
    public boolean testMode;
    public CacheSettings config;
    public String schedule;

    public String getAdlibKey() {
        return adlibKey;
    }

    /** Whether ads come from the config's demo address (test mode). */
    public boolean h() {
        return testMode;
    }

    /** Receives the parsed config. */
    public void a(CacheSettings config) {
        this.config = config;
    }

    /** Receives the config's raw "xschedule" JSON text. */
    public void e(String schedule) {
        this.schedule = schedule;
        Log.d("AdlibManagerCore", "schedule: " + schedule);
    }
}
