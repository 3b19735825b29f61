/*
 * Builds the app's home screen: a toolbar, then a swipeable pager of four tab fragments linked to
 * a TabLayout, then at most one startup dialog. The launch intent's extras go to the favourites
 * tab. They may also carry a "deletedNodes" list, which when non-empty is reported instead of the
 * preference-driven notice. View intents that arrive later through onNewIntent are routed by
 * numeric id, either to a route screen or, after content-provider lookups, to a stop screen or a
 * finder for stops with the same name. The options menu opens search, the location map (after a
 * consent dialog) and settings.
 */
package com.norriro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.transit.BaseActivity;
import app.transit.FavoriteFragment;
import app.transit.LocationConsentDialog;
import app.transit.NodeSearchFragment;
import app.transit.RouteSearchFragment;
import app.transit.StationListFragment;
import app.transit.TabPagerAdapter;

import app.dialog.DeletedNodesDialog;
import app.dialog.FavoriteChangeListener;
import app.dialog.ImportantNoticeDialog;

import app.data.NodeUri;

import app.util.ActivityLauncher;

import app.prefs.PrefsUtil;

/**
 * Home screen with four tabs. The favourite change callback is intentionally a no-op.
 */
public class MainActivity extends BaseActivity implements FavoriteChangeListener {
    /**
     * Holds the pager set up in onCreate; it is null before that.
     */
    public ViewPager mViewPager;

	@Override
	public final void onFavoriteChanged() {
	}

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), 0);

		// Tab positions follow the order of addFragment calls, so favourites is position 0. Only
		// the favourites tab receives the launch intent's extras as arguments; the other three
		// start without any.
		Fragment fFragment = new FavoriteFragment();
		fFragment.setArguments(getIntent().getExtras());
		adapter.addFragment(fFragment, "즐겨찾기");
		adapter.addFragment(new RouteSearchFragment(), "노선");
		adapter.addFragment(new NodeSearchFragment(), "정류장");
		adapter.addFragment(new StationListFragment(), "지하철");
		mViewPager.setAdapter(adapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		// setupWithViewPager takes the tab labels from the adapter titles given above and keeps
		// the selected tab in step with the visible page.
		tabLayout.setupWithViewPager(mViewPager);

		try {
			// When the intent has no "deletedNodes" extra, the list is null and size() throws. The
			// catch then returns early, so neither startup dialog appears on that launch.
			ArrayList<String> deletedNodes = getIntent().getStringArrayListExtra("deletedNodes");

			// A non-empty list is passed to the dialog under the same key. The return skips the
			// notice check below, so each creation shows at most one dialog.
			if(deletedNodes.size()>0) {
				DialogFragment dialog = new DeletedNodesDialog();
				Bundle param = new Bundle();
				param.putStringArrayList("deletedNodes", deletedNodes);
				dialog.setArguments(param);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				dialog.show(fragmentTransaction, "DeleteNodesAlertDialog");
				return;
			}
		} catch(Exception e) {
			e.printStackTrace();
			return;
		}

		// The notice appears on every creation while "alert_time_error" in the private
		// "share_data" preferences is false, which is also the result when the key was never
		// written.
		SharedPreferences prefs = getSharedPreferences("share_data", Context.MODE_PRIVATE);
		boolean errorAlert = prefs.getBoolean("alert_time_error", false);

		if(!errorAlert){
			DialogFragment dialog = new ImportantNoticeDialog();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			dialog.show(fragmentTransaction, "ImportantNoticeDialog");
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}
	

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
	    // Back finishes with the exit animation suppressed and consumes the event; any other key
	    // returns false without reaching the superclass handler.
	    if ( keyCode == KeyEvent.KEYCODE_BACK ) {
	        finish();
			overridePendingTransition(0,0);
			return true;
	    }
	    return false;
	}

	@Override
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);

		// A view intent is expected to carry a data URI whose last path segment is numeric. For
		// example, a segment "12345" parses to 12345, which is below the route threshold and so is
		// handled as a stop.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			String nodeId = intent.getData().getLastPathSegment();
			Intent toIntent = new Intent().putExtra("id", nodeId);

			Integer id = Integer.parseInt(nodeId);
			// Ids at or above 30300000 open RouteActivity with the id as the int extra "routeID";
			// smaller ids are looked up as stops.
			if(id>=30300000) {
				ActivityLauncher.startWithIntExtra(this, RouteActivity.class, "routeID", Integer.parseInt(nodeId));
			}
			else {
				// 정류장일 경우
				String WHERE = "_ID = ?";

				// Selects the stop row whose _ID equals the id; column 1 of that row is read as
				// the stop name. If no row matches, nothing is opened.
				Cursor cursor = getContentResolver().query( NodeUri.CONTENT_URI,
						null, WHERE, new String[] { nodeId }, null);

				if( cursor.moveToFirst() ) {
					// 도착정보 표시
					String name = cursor.getString(1);
					WHERE = "node_name = ?";

					// Counts every stop that shares that name. With two or more, say three stops
					// named alike, the map-based finder opens, which needs Play Services. With
					// exactly one, the stop screen opens directly with the original id.
					Cursor nameCursor = getContentResolver().query( NodeUri.CONTENT_URI,
							null, WHERE, new String[] { name }, null);

					nameCursor.getCount();

					if (nameCursor.moveToFirst() && nameCursor.getCount()>=2) {
						// 2개 이상 정류장
						if (ActivityLauncher.isPlayServicesAvailable(this)) {
							ActivityLauncher.startWithStringExtra(this, FindNodeActivity.class, "nodeName", name);
							overridePendingTransition(0, 0);
						}
						else {
							Toast.makeText(getApplicationContext(), "Google Play Service를 이용할 수 없습니다.", Toast.LENGTH_SHORT).show();
						}
					} else {
						ActivityLauncher.startWithStringExtra(this, NodeActivity.class, "nodeID", nodeId);
						overridePendingTransition(0, 0);
					}
					nameCursor.close();
				}
				cursor.close();
			}
		} else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			// 검색
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_search:
				onSearchRequested();
				return true;
			case R.id.menu_location:
				// Until the location policy is agreed to, its dialog comes first; "확인(계속)" opens the map.
				if(!PrefsUtil.getBoolean("agree_location_info_v1", false, this)) {
					LocationConsentDialog consent = new LocationConsentDialog();
					Bundle args = new Bundle();
					args.putBoolean("fromSetting", false);
					consent.setArguments(args);
					consent.show(getSupportFragmentManager().beginTransaction(), "agree");
					return true;
				}
				startActivity(new Intent(this, MyLocationActivity.class));
				overridePendingTransition(0,0);
				return true;
			case R.id.menu_setting:
				startActivity(new Intent(this, SettingsActivity.class));
				overridePendingTransition(0,0);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Without Play Services, the first item of the inflated main menu is hidden. The check
		// runs each time the menu is prepared, so it follows current availability.
		if(!ActivityLauncher.isPlayServicesAvailable(this)) {
			menu.getItem(0).setVisible(false);
			return true;
		}

		return super.onPrepareOptionsMenu(menu);
	}

}
