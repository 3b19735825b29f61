/*
 * Follows the same flow as LostBusActivity, but for lost items on trains. The adapter and both
 * tasks receive this activity and the code 1, the info texts come from the train strings, and the
 * title is a string resource plus a fixed suffix. It also requests the indeterminate progress
 * window feature, and Up closes the screen without an exit animation. downloadBitmap and isVisible
 * are public for other code that holds this activity.
 */
package com.norriro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.transit.BaseActivity;
import app.transit.LostItemAdapter;
import app.transit.LostItemDetailTask;
import app.transit.FetchTask;

public class LostTrain extends BaseActivity implements AdapterView.OnItemClickListener {
    // Base URL
    public final String baseUrl = "http://www.djet.co.kr";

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

        // Window features must be requested before setContentView, or Android throws. This call
        // enables the indeterminate progress indicator, and the next line hides it.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setProgressBarIndeterminateVisibility(false);

        setContentView(R.layout.activity_lost);
        // Uses the window's action bar directly, unlike LostBusActivity, which sets a Toolbar.
        getSupportActionBar().setTitle(getString(R.string.pref_title_lost_train) + " 분실물");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        final TextView tvInfo = ((TextView)findViewById(R.id.tv_lost_info));
        tvInfo.setText(this.getString(R.string.lost_info_train));
        final TextView tvSource = ((TextView)findViewById(R.id.tv_lost_source));
        tvSource.setText(this.getString(R.string.lost_source_train));

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //
        // View
        //
        listView = (ListView) findViewById(R.id.listview);

        //
        // Adapter
        //
        adapter = new LostItemAdapter(this, this, items, 1);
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
        new FetchTask(this, 1).execute();
    }

    /**
     * Makes a blocking HTTP request with a fixed User-agent header, so it must not run on the main
     * thread. It returns what BitmapFactory decodes, which is null for data that is not an image,
     * and it throws IOException when the connection or response fails. The finally block closes
     * the stream and disconnects even when decoding throws.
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
        // Each tap starts a new detail task with the row's position and the code 1.
        new LostItemDetailTask(this, 1).execute(position);
    }

    /**
     * ActionBar item click
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Up finishes and turns off the exit animation. Any other item returns false without
        // reaching the superclass.
        switch (item.getItemId()) {

            // respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                overridePendingTransition(0, 0);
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
