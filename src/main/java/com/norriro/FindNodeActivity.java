/*
 * Lists every stop whose name matches the "nodeName" extra, shows each one on a map, and lets the
 * user pick one to open in NodeActivity. onCreate fills nodeNames and nodeInfos in query order,
 * and onMapReady later fills markers in the same order. The same index therefore points to the
 * same stop in all three lists. List taps and marker taps both set selectedIndex and update the
 * other view, and the select action reads it.
 */
package com.norriro;

import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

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

import java.util.ArrayList;

import app.transit.BaseActivity;
import app.transit.MapPoint;

import app.util.ActivityLauncher;

import app.data.NodeUri;

public class FindNodeActivity extends BaseActivity implements AdapterView.OnItemClickListener, GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    // 리스트뷰
    public ListView listView;

    public GoogleMap googleMap;

    // 선택 인덱스
    public int selectedIndex = 0;

    public final ArrayList nodeNames = new ArrayList();

    public final ArrayList nodeInfos = new ArrayList();

    public final ArrayList markers = new ArrayList();

    @Override
    public final void onMarkerClick(final Marker m)
    {
        // Scans every marker, and the index of the match is also the list row to check.
        for(int i = 0 ; i < markers.size(); i++) {
            if(m.equals(markers.get(i))) {
                listView.setItemChecked(i, true);
                selectedIndex = i;
            }
        }
    }

    @Override
    public final void onMapReady(final GoogleMap gmap)
    {
        googleMap = gmap;

        gmap.setOnMarkerClickListener(this);

        // Markers are added in list order, so markers.get(i) belongs to row i and a marker click
        // can be mapped back by index.
        for(int i = 0; i < nodeInfos.size(); i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(((MapPoint)nodeInfos.get(i)).position);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
            markerOptions.title(((String)nodeNames.get(i)));

            final Marker marker = gmap.addMarker(markerOptions);
            markers.add(marker);
        }

        gmap.setMyLocationEnabled(true);

        // 초기 위치로 카메라 이동
        gmap.moveCamera(CameraUpdateFactory.newLatLngZoom(((MapPoint)nodeInfos.get(0)).position, 18.0F));

        // The map opens zoomed on the first stop with its info window shown, which matches row 0
        // being checked in onCreate.
        Marker firstMarker = (Marker)markers.get(0);
        firstMarker.showInfoWindow();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findnode);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(this.getResources().getString(R.string.actionbar_title_findnode));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        listView = (ListView)findViewById(R.id.listview);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);

        final String[] selectionArgs = new String[1];
        // The stop name is both the single selection argument for the query and the text in each
        // list row.
        final String nodeName = selectionArgs[0] = getIntent().getStringExtra("nodeName");
        int debugLevel = MainApplication.defaultFlags;

        //
        // DB
        //
        final String[] projection = {"_ID", "longitude", "latitude"};

        // 정류장정보 READ
        Cursor cursor = getContentResolver().query(NodeUri.CONTENT_URI, projection, "node_name = ? ", selectionArgs, null);
        // Column 0 is the stop ID, column 1 the longitude and column 2 the latitude, so LatLng is
        // built from column 2 and then column 1. Rows are numbered from 1, so two matching stops
        // read "1. name(ID)" and "2. name(ID)".
        if(cursor.moveToFirst()) {
            do {
                nodeNames.add((cursor.getPosition() + 1) + ". " + nodeName + "(" + cursor.getString(0) + ")");

                final String stringID = cursor.getString(0);
                final double dLatitude = cursor.getDouble(2);
                final double dLongitude = cursor.getDouble(1);

                final LatLng ll = new LatLng(dLatitude, dLongitude);
                final MapPoint mapPoint = new MapPoint();
                // The stop ID is kept in MapPoint.name, and the select action passes it on as
                // "nodeID".
                mapPoint.name = stringID;
                mapPoint.position = ll;
                nodeInfos.add(mapPoint);
            } while (cursor.moveToNext());
        }
        cursor.close();

        final ArrayAdapter listViewAdapter = new ArrayAdapter(
                this, android.R.layout.simple_list_item_single_choice, nodeNames);

        listView.setAdapter(listViewAdapter);
        // Row 0 starts checked to agree with the initial selectedIndex of 0.
        listView.setItemChecked(0, true);

        //
        // GoogleMap
        //
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map loads asynchronously, and onMapReady sets googleMap and markers later. This is
        // why onItemClick checks googleMap for null.
        mapFragment.getMapAsync(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.findnode, menu);
        return true;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, View arg1, final int i, long arg3) {
        // Taps before the map is ready only choose the stop; the map is left as it is.
        selectedIndex = i;
        if(googleMap == null)
            return ;

        final LatLng nodeLatLng = ((MapPoint)nodeInfos.get(i)).position;

        CameraUpdate update;
        // newLatLng keeps the current zoom and only pans the map to the stop.
        update = CameraUpdateFactory.newLatLng(nodeLatLng);

        googleMap.animateCamera(update);

        Marker marker = (Marker)markers.get(i);
        marker.showInfoWindow();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up closes the screen with no transition animation.
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
                return true;

            case R.id.action_select:

                // Opens the selected stop by its ID, then closes this screen without an exit
                // animation.
                ActivityLauncher.startWithStringExtra(this, NodeActivity.class, "nodeID",
                        ((MapPoint)nodeInfos.get(selectedIndex)).name);

                finish();
                overridePendingTransition(0, 0);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
