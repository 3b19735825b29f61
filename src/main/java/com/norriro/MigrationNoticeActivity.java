package com.norriro;

import android.os.Bundle;
import android.support.v4.media.session.a_2;

import androidx.appcompat.widget.Toolbar;

import e.j_2;

/**
 * Notice screen whose title comes from R.string.life_notice.
 */
public class MigrationNoticeActivity extends j_2 {

    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_migration_notice);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		j(toolbar);

		a_2 actionBar = h();
		actionBar.g0(true);
		actionBar.i0();
		actionBar.n0(getResources().getString(R.string.life_notice));
	}

	@Override
	public void onPause() {
		// The transition animation is suppressed whenever the screen is paused, not only when it
		// finishes.
		super.onPause();
		overridePendingTransition(0,0);
	}

}
