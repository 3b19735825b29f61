// Stand-in for the Adlib ad SDK's manager core: nothing gives it a media key or sets it to test
// mode, so it has no key and is not in test mode; the config and schedule the SDK's config code
// hands it are not kept. It requests and shows nothing itself.
package com.mocoplex.adlib;

import android.util.Log;

import unnamed.CacheSettings;

public class AdlibManagerCore {
    public String getAdlibKey() {
        return null;
    }

    /** Whether ads come from the config's demo address (test mode). */
    public boolean h() {
        return false;
    }

    /** Receives the parsed config. */
    public void a(CacheSettings config) {
    }

    /** Receives the config's raw "xschedule" JSON text. */
    public void e(String schedule) {
        Log.d("AdlibManagerCore", "schedule: " + schedule);
    }
}
