/*
 * Hosts the settings preferences as the activity's only content.
 */
package com.norriro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.transit.SettingsFragment;

/**
 * Settings screen opened from MainActivity's menu; it shows SettingsFragment.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing into android.R.id.content places the fragment in the activity's root view, so
        // no layout file is needed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }
}
