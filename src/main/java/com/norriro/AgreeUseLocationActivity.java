package com.norriro;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import e.j_2;

import app.transit.LocationConsentDialog;

/**
 * Hosts the location consent dialog under the tag "agree"; this activity sets no layout of its
 * own.
 */
public class AgreeUseLocationActivity extends j_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocationConsentDialog fragment = new LocationConsentDialog();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.Z( new a_2(fragmentManager), "agree");
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Zero for both animations, so leaving this screen shows no transition.
        overridePendingTransition(0, 0);
    }
}
