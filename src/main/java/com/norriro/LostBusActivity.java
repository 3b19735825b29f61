/*
 * Shows lost-item listings for buses and responds to taps on them. onCreate sets up the toolbar
 * and info texts, binds a LostItemAdapter to the items list and starts a FetchTask. A tap hands
 * its position to a LostItemDetailTask. The adapter and both tasks receive this activity and the
 * code 0, while LostTrain passes 1 instead. downloadBitmap and isVisible are public for other code
 * that holds this activity.
 */
package com.norriro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.transit.BaseActivity;
import app.transit.LostItemAdapter;
import app.transit.LostItemDetailTask;
import app.transit.FetchTask;

public class LostBusActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    // Base URL
    public final String baseUrl = "http://traffic.daejeon.go.kr";

    // Listview
    public LayoutInflater inflater;
    public ListView listView;

    // Adapter
    public LostItemAdapter adapter;

    // Data
    public final ArrayList items = new ArrayList();

    // State
    public boolean isVisible = true;

    // Mode
    public int mode = 1;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setProgressBarIndeterminateVisibility(false);

        setContentView(R.layout.activity_lost);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(this.getString(R.string.actionbar_title_lost_bus));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        final TextView tvInfo = ((TextView)findViewById(R.id.tv_lost_info));
        tvInfo.setText(this.getString(R.string.lost_info_bus));
        final TextView tvSource = ((TextView)findViewById(R.id.tv_lost_source));
        tvSource.setText(this.getString(R.string.lost_source_bus));

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //
        // View
        //
        listView = (ListView) findViewById(R.id.listview);

        //
        // Adapter
        //
        adapter = new LostItemAdapter(this, this, items, 0);
        // The adapter is bound to items before FetchTask starts, so the list view already exists
        // when the fetch begins.
        listView.setAdapter(adapter);

        //
        // Listener
        //
        listView.setOnItemClickListener(this);

        //
        // FetchTask
        //
        new FetchTask(this, 0).execute();
    }

    /**
     * Makes a blocking HTTP request with a fixed User-agent header, so it must not run on the main
     * thread. It returns what BitmapFactory decodes, which is null for data that is not an image,
     * and it throws IOException when the connection or response fails. The finally block releases
     * the stream and the connection even when decoding throws.
     */
    public final Bitmap downloadBitmap(final	 String url) throws IOException {

        final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestProperty("User-agent", "Mozilla/4.0");
        conn.connect();

        final InputStream is = conn.getInputStream();
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
            conn.disconnect();
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
        // Each tap starts a new detail task with the row's position.
        new LostItemDetailTask(this, 0).execute(position);
    }

    /**
     * ActionBar item click
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Only Up is handled, and it finishes without overriding the transition. Any other item
        // returns false.
        switch (item.getItemId()) {

            // respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }

        return false;
    }

    @Override
    public final void onPause() {

        super.onPause();
        // isVisible is false from onPause until the next onResume, which lets holders of this
        // activity tell whether it is on screen.
        isVisible = false;
    }

    @Override
    public final void onResume() {

        super.onResume();
        isVisible = true;
    }
}
