/*
 * Shows a map centred on the device and marks each stored stop within 1100 m of it. When coarse
 * access is missing, onCreate asks for fine-location access under request code 1001. The map is
 * requested only after access is granted, either at creation or in onRequestPermissionsResult.
 * onMapReady sets up the map, the fused location client and the update callback, then asks for the
 * last known location. onResume and startLocationUpdates register periodic updates, which onPause
 * removes. updateMarkers rebuilds both the drawn markers and the markers list that onMarkerClick
 * searches to open a stop info dialog.
 */
package com.norriro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import androidx.appcompat.app.ActionBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import common.ActivityCallback;

import app.transit.BaseActivity;
import app.transit.BusMarkerInfo;
import app.transit.CancelAction;
import app.transit.LocationUpdateCallback;
import app.transit.NodeInfoDialogFragment;
import app.transit.PermissionClickListener;

import app.busroute.NodeItem;

import app.data.NodeUri;

public class MyLocationActivity extends BaseActivity implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {
    public GoogleMap mMap;
    public FusedLocationProviderClient fusedLocationProviderClient;
    public LocationUpdateCallback locationCallback;
    ArrayList<NodeItem> nodeList = new ArrayList<NodeItem>();

    /**
     * Set after a denial for which the system still wants a rationale; a further denial while it
     * is true closes the screen.
     */
    public boolean showRationale = false;
	/**
	 * True while updates are registered. It keeps onResume from registering the callback a second
	 * time and is cleared in onPause.
	 */
	public boolean requestingUpdates = false;

    // markers info
    public final ArrayList<BusMarkerInfo> markers = new ArrayList<BusMarkerInfo>();
    final ArrayList<BusMarkerInfo> tempmarkers = new ArrayList<BusMarkerInfo>();

    /**
     * Position that last caused a redraw; updateMarkers measures each new fix against it.
     */
    public Location lastLocation = new Location("beforeLocation");


    /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylocation);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle(getResources().getString( R.string.actionbar_title_mylocation));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

        // 필요한 권한 요청
        if (androidx.core.content.ContextCompat.checkSelfPermission( this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ) {
            // 권한 재요청의 필요 여부 설명
            if( androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) ) {
                // Request code 1001 is the value onRequestPermissionsResult switches on to load
                // the map after a grant.
                androidx.core.app.ActivityCompat.requestPermissions( this,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1001 );
            } else {
                androidx.core.app.ActivityCompat.requestPermissions( this,
                        new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1001 );
            }
        } else {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
	}

    @Override
    public void onMapReady( GoogleMap googleMap) {
        // These fields are assigned only here, so until the map is ready onResume and onPause find
        // them null and skip location work.
        mMap = googleMap;

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationUpdateCallback(this);

        mMap.setOnMarkerClickListener( this );
        // The my-location layer needs location permission, which holds here because the map is
        // only requested after a grant.
        mMap.setMyLocationEnabled(true);

        try {
            // 마지막 위치 요청
            FusedLocationProviderClient client = fusedLocationProviderClient;
            // The last known location is delivered to an ActivityCallback bound to this activity;
            // a SecurityException is printed and otherwise ignored.
            client.getLastLocation().addOnSuccessListener( this, new ActivityCallback( this, 24 ) );
        } catch(SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarkerClick( final Marker marker) {
        Bundle bundle = new Bundle();

        // Scans the markers built by updateMarkers for the clicked one and copies its stop id as
        // "nodeID". The title put after the loop replaces any "nodeName" set inside it, so the
        // name always comes from the clicked marker. An unmatched marker yields a dialog without
        // "nodeID".
        for(int i=0; i<markers.size(); i++) {
            if(marker.equals(markers.get(i).marker)) {
                bundle.putString( "nodeID", markers.get(i).markerId );
                String markerTitle;
                markerTitle = markers.get(i).marker.getTitle();
                bundle.putString("nodeName", markerTitle);
            }
        }

        String title;
        title = marker.getTitle();
        bundle.putString("nodeName", title);
        NodeInfoDialogFragment dialog = new NodeInfoDialogFragment();
        dialog.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        dialog.show(fragmentTransaction, "INFO");
    }


	@Override
	public void onPause() {
		super.onPause();

		FusedLocationProviderClient client = fusedLocationProviderClient;
		// The client is null when the map never became ready, for example when permission was
		// refused.
		if(client!=null) {
			// 위치 업데이트 콜백 해제
			client.removeLocationUpdates(locationCallback);
		}

		// Cleared so the next onResume registers updates again.
		requestingUpdates = false;
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch( requestCode ) {
            case 1001:
                // A grant loads the map; a denial either closes the screen or explains the need in
                // a dialog.
                if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
                else {
                    // 권한 재요청
                    if( showRationale ) {
                        // A denial after the rationale was already offered ends the screen rather
                        // than asking again.
                        finish();
                        return;
                    }

                    // Trace: on the first denial the system wants a rationale, so showRationale
                    // becomes true and the positive button re-requests. If that request is denied
                    // as well, the branch above finishes. Without a rationale the flag stays false
                    // and the button is labelled for the settings screen.
                    if( androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) )
                        showRationale = true;

                    // Positive, negative and cancel actions are each handled by helper listeners
                    // bound to this activity with their own int codes.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                            .setTitle("권한 필요")
                            .setMessage("지도를 이용하기 위해서 위치 이용 권한이 필요합니다.")
                            .setPositiveButton( showRationale ? "권한 재요청" : "설정 이동"
                                    , new PermissionClickListener(this, 1))
                            .setNegativeButton("닫기",new PermissionClickListener(this, 0))
                            .setOnCancelListener(new CancelAction(this, 0))
                            .create();

                    alertDialog.show();
                }
            // Case 1001 falls through to this empty default, so nothing further runs.
            default:
        }

    }




    /**
     * Redraws only when the fix has moved at least 10 m from lastLocation. For example, a fix 6 m
     * away returns at once and leaves the old markers in place.
     */
    public void updateMarkers( final Location mLocation ) {
        // 최소한 10m 이상 변해야 위치 업데이트
        if( mLocation.distanceTo(lastLocation) < 10 ) return;

        lastLocation = mLocation;

        // The map and the markers list are cleared together, so every list entry refers to a
        // marker that is still on the map.
        mMap.clear();
        markers.clear();
        // One Location instance is reused for each row to measure the distance to that stop.
        final Location nodeLocation = new Location("db");
        // This column order fixes the indices read below: 0 id, 1 name, 2 latitude, 3 longitude.
        final String[] fields = new String[] { "_ID", "node_name", "latitude", "longitude" };

        Cursor c = getContentResolver().query( NodeUri.CONTENT_URI,
                fields, null, null, null );

        if( c.moveToFirst() ) {
            do {
                nodeLocation.setLatitude(c.getDouble(2));
                nodeLocation.setLongitude(c.getDouble(3));
                float distInMeters = mLocation.distanceTo(nodeLocation);
                // Only stops closer than 1100 m get a marker: a stop 900 m away is drawn, while
                // one at 1200 m is skipped.
                if( distInMeters < 1100 ) {
                    String nodeID = c.getString(0);
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(c.getDouble(2), c.getDouble(3)));
                    options.icon(BitmapDescriptorFactory.defaultMarker());
                    options.title(c.getString(1));

                    Marker marker = mMap.addMarker(options);

                    BusMarkerInfo itemMarkerInfo = new BusMarkerInfo();
                    itemMarkerInfo.markerId = nodeID;
                    itemMarkerInfo.marker = marker;
                    markers.add(itemMarkerInfo);
                }
            } while( c.moveToNext() );
        }
        c.close();

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()));
        builder.zoom(16.0f);
        CameraPosition cameraPosition = builder.build();

        CameraUpdate zoomUpdate;
        // The zoom-in step is followed by an absolute camera position, so the view ends centred on
        // the fix at zoom 16.
        zoomUpdate = CameraUpdateFactory.zoomIn();
        mMap.moveCamera( zoomUpdate );

        CameraUpdate positionUpdate;
        positionUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mMap.moveCamera( positionUpdate );
    }

	// 가장 가까운 정류장 정보 표시
	public void startLocationUpdates() {
		LocationRequest locationRequest = new LocationRequest();

		// Updates are requested every 3 s and no faster. The callback runs on the main looper,
		// where map calls are allowed.
		locationRequest.setInterval(3000);
		locationRequest.setFastestInterval(3000);
		locationRequest.setPriority(100);

		try {
			fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
			// requestingUpdates becomes true only after registration succeeds; a SecurityException
			// leaves it false so the next onResume can try again.
			requestingUpdates = true;
		} catch(SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts updates only once the map is ready and none are running, which avoids registering
		// the same callback twice.
		if(mMap!=null && fusedLocationProviderClient !=null && !requestingUpdates ) {
			startLocationUpdates();
		}
	}
}
