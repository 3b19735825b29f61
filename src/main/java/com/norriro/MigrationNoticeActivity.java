/*
 * Shows a notice screen: it inflates its layout, installs the toolbar as the action bar with the
 * up arrow enabled, and titles it from the life_notice string.
 */
package com.norriro;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class MigrationNoticeActivity extends AppCompatActivity {

    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_migration_notice);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.life_notice));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Overriding the pending transition with no animations means leaving this screen switches
		// instantly.
		overridePendingTransition(0,0);
	}

}
