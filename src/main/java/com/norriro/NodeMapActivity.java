/*
 * Shows one stop on a map. onCreate looks up the stop's name and coordinates in the content
 * provider by the "nodeID" extra and puts the name on the toolbar. It adds the id as a subtitle
 * when "pref_show_node_id" is on. onMapReady then drops a marker at the stored coordinates and
 * centres the camera on it at zoom 17.
 */
package com.norriro;

import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.transit.BaseActivity;

import app.data.NodeUri;

import app.prefs.PrefsUtil;

public class NodeMapActivity extends BaseActivity implements OnMapReadyCallback {

	/**
	 * Filled in onCreate from columns 2 and 3 of the stop row; they keep their default 0.0 when no
	 * row matches.
	 */
	public double latitude, longitude;
    public String nodeName, nodeId;


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The my-location layer is enabled too, so the device position can be seen next to the
        // stop.
        googleMap.setMyLocationEnabled(true);

        LatLng nodeLocation = new LatLng(latitude, longitude);
        MarkerOptions myMarker = new MarkerOptions();
        myMarker.position(nodeLocation);
        myMarker.icon(BitmapDescriptorFactory.defaultMarker());

        Marker mark = googleMap.addMarker(myMarker);
        Log.i( "CHECK", "location :: " + latitude + " " + longitude );
        mark.showInfoWindow();

        // Zoom 17 centres closely on the stop, and the move is immediate rather than animated.
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(nodeLocation, 17f);
        googleMap.moveCamera(center);
    }

	/** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodemap);

        SupportMapFragment supportMapFragment =
                (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.map);

        // The map callback reads latitude and longitude, which are assigned further down in this
        // method.
        supportMapFragment.getMapAsync(this);


		nodeId = getIntent().getStringExtra( "nodeID" );

        String WHERE = "_ID = ?";

		Cursor cursor = getContentResolver().query( NodeUri.CONTENT_URI,
				null, WHERE, new String[] { nodeId }, null);


		// When no row matches, nodeName stays null and the coordinates stay at 0.0.
		if( cursor.moveToFirst() ) {
			nodeName = cursor.getString(1);
	        longitude = cursor.getDouble(3);
	        latitude = cursor.getDouble(2);
		}
		cursor.close();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setTitle(nodeName);

		boolean pref_show_nodeid = PrefsUtil.getBoolean("pref_show_node_id", false, this);
		if(pref_show_nodeid) {
			actionBar.setSubtitle(String.valueOf(nodeId));
		}

	}

    // 메뉴의 선택사항에 따라 실행되는 메소드
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // 앱 아이콘을 선택하였을때 발생하는 이벤트
            case android.R.id.home:
                // Up finishes without an exit animation, then falls through to default and still
                // calls the superclass handler.
                finish();
				overridePendingTransition(0,0);
			default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Makes sure the saved state carries a bundle under "MapViewBundleKey", creating an empty
        // one when absent; nothing is written into it here.
        Bundle mapViewBundle = outState.getBundle("MapViewBundleKey");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MapViewBundleKey", mapViewBundle);
        }
    }
}
