/*
 * Shows the location consent dialog as soon as the activity is created, adding it under the tag
 * "agree" in a new fragment transaction, and turns off the transition animation each time the
 * activity pauses.
 */
package com.norriro;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

import app.transit.LocationConsentDialog;

public class AgreeUseLocationActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocationConsentDialog fragment = new LocationConsentDialog();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.show( fragmentManager.beginTransaction(), "agree");
    }

    @Override
    public final void onPause() {
        super.onPause();

        overridePendingTransition(0, 0);
    }
}
