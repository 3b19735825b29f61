/*
 * Shows, for one train station, the upcoming departures in two directions as minute counts, with a
 * favorite toggle and a day-type switch. updateTimes queries the train timetable provider for
 * direction 0 (the toPanam views) and direction 1 (the toBansuk views), covering the rest of the
 * current hour plus the next hour. It writes the first two trains of each direction into text
 * views. onCreate resolves the station name and binds every view before its first updateTimes
 * call. onResume posts refreshTask on handler and onPause removes it. The timetable button opens
 * TrainTimeTableActivity with the same extras.
 */
package com.norriro;

import app.tasks.DispatchRunnable;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import app.transit.BannerAdActivity;
import app.transit.TrainTimeOffset;

import app.data.BusRepository;
import app.data.TrainUri;
import app.data.TrainTimeUri;

import app.util.ActivityLauncher;

public class TrainViewActivity extends BannerAdActivity implements
        View.OnClickListener {

    /**
     * Favorites store, read in onPrepareOptionsMenu and written by the favorite action.
     */
    public BusRepository favorites;

    public int stationId;
    public String stationName;
    /**
     * Matched against the holy column in every timetable query and flipped by action_toggle_holy.
     */
    public int dayType;

    /**
     * Wall-clock hour and minute, captured at the start of each updateTimes call and used in its
     * queries and in its before-5 and from-23 checks.
     */
    public int currentHour;
    public int currentMinute;

    /**
     * Upcoming departures for direction 0 and direction 1, rebuilt from scratch by each
     * updateTimes call. Entry 0 feeds the now text and entry 1 the next text.
     */
    public final ArrayList<TrainTimeOffset> toPanamTrains = new ArrayList<>();
    public final ArrayList<TrainTimeOffset> toBansukTrains = new ArrayList<>();

    public final Handler handler = new Handler();
    /**
     * Set true on resume and false on pause, around posting and removing refreshTask.
     */
    public boolean autoRefresh = false;
    /**
     * Built once with this activity and posted to handler in onResume; onPause removes any pending
     * post.
     */
    public final DispatchRunnable refreshTask = new DispatchRunnable(this, 13);

    public TextView toPanamNowText, toPanamNextText;
    public TextView toBansukNowText, toBansukNextText;

    // indicator texts
    public TextView toPanamIndicatorNow, toPanamIndicatorNext;
    public TextView toBansukIndicatorNow, toBansukIndicatorNext;

    public final void updateTimes() {
        // Each call reads the current time afresh, so repeated calls move the query window
        // forward.
        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(Calendar.MINUTE);

        TrainTimeOffset offset;

        Cursor toPanamNowArrival, toPanamNextArrival;
        Cursor toBansukNowArrival, toBansukNextArrival;

        ContentResolver contentResolver;

        toPanamTrains.clear();
        toBansukTrains.clear();

        // Both indicators of each direction are reset to the plain direction labels first. The
        // branches below may replace one of them with the train_node_center label.
        toPanamIndicatorNow.setText(getString(R.string.train_node_direction0));
        toPanamIndicatorNext.setText(getString(R.string.train_node_direction0));
        toBansukIndicatorNow.setText(getString(R.string.train_node_direction1));
        toBansukIndicatorNext.setText(getString(R.string.train_node_direction1));

        {
            // get toPanam
            String[] projection = {"hour", "min"};
            // First query: departures in the current hour at or after the current minute.
            String selection = "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?";
            String[] selectionArgs = {
                    String.valueOf(stationId),
                    String.valueOf(0),
                    String.valueOf(dayType),
                    String.valueOf(currentHour),
                    String.valueOf(currentMinute)

            };
            String sortOrder = "hour ASC, min ASC";
            contentResolver = getContentResolver();
            toPanamNowArrival = contentResolver.query(TrainTimeUri.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

            String[] projection2 = {"hour", "min"};
            // Second query: every departure in the following hour (min >= 0). It is used only when
            // the current hour leaves fewer than two trains, and at hour 23 it asks for hour 24.
            String selection2 = "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?";
            String[] selectionArgs2 = {
                    String.valueOf(stationId),
                    String.valueOf(0),
                    String.valueOf(dayType),
                    String.valueOf(currentHour + 1),
                    "0"

            };
            String sortOrder2 = "hour ASC, min ASC";
            contentResolver = getContentResolver();
            toPanamNextArrival = contentResolver.query(TrainTimeUri.CONTENT_URI, projection2, selection2, selectionArgs2, sortOrder2);

            if (toPanamNowArrival.moveToFirst()) {
                do {
                    offset = new TrainTimeOffset(this, toPanamNowArrival.getInt(0), toPanamNowArrival.getInt(1));
                    toPanamTrains.add(offset);
                } while (toPanamNowArrival.moveToNext());
            }
            // If fewer than two trains remain this hour, all of the next hour's trains are
            // appended. Example: at 14:50 with departures at 14:52, 15:05 and 15:20, the list
            // becomes 14:52, 15:05, 15:20 and the texts use the first two.
            if (toPanamTrains.size() < 2 && toPanamNextArrival.moveToFirst()) {
                do {
                    offset = new TrainTimeOffset(this, toPanamNextArrival.getInt(0), toPanamNextArrival.getInt(1));
                    toPanamTrains.add(offset);
                } while (toPanamNextArrival.moveToNext());
            }

            // Before 5 o'clock the results of both queries are discarded, so no times are shown
            // for this direction.
            if (currentHour < 5) {
                toPanamTrains.clear();
            }

            if (toPanamTrains.size() >= 1) {
                toPanamNowText.setVisibility(View.VISIBLE);
                toPanamNextText.setVisibility(View.INVISIBLE);

                // A first train less than 2 minutes away shows the arrive text instead of a count.
                if (toPanamTrains.get(0).minuteOffset < 2) {
                    toPanamNowText.setText(getString(R.string.str_arrive));
                } else {
                    toPanamNowText.setText(toPanamTrains.get(0).minuteOffset + getString(R.string.str_min));
                }
            } else {
                // No train left: no times for this direction.
                toPanamNowText.setVisibility(View.INVISIBLE);
                toPanamNextText.setVisibility(View.INVISIBLE);
            }

            // When there is a second train, the next text is shown with its minute offset. With
            // only one train it stays hidden from the step above.
            if (toPanamTrains.size() >= 2) {
                toPanamNowText.setVisibility(View.VISIBLE);
                toPanamNextText.setVisibility(View.VISIBLE);

                toPanamNextText.setText(toPanamTrains.get(1).minuteOffset + getString(R.string.str_min));
            }

            // From hour 23 on, stations above 112 label the last train in this direction with
            // train_node_center. The now indicator gets it when one train is left and the next
            // indicator when two are; with three or more, both keep the direction label.
            if (toPanamTrains.size() == 1) {

                if(currentHour >= 23 && stationId > 112) {
                    toPanamIndicatorNow.setText(getString(R.string.train_node_center));
                }
                else {
                    toPanamIndicatorNow.setText(getString(R.string.train_node_direction0));
                }
            } else if (toPanamTrains.size() == 2) {
                if(currentHour >= 23 && stationId > 112) {
                    toPanamIndicatorNext.setText(getString(R.string.train_node_center));
                }
                else {
                    toPanamIndicatorNext.setText(getString(R.string.train_node_direction0));
                }
            }

        }

        {
            // get toBansuk
            String[] projection = {"hour", "min"};
            String selection = "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?";
            String[] selectionArgs = {
                    String.valueOf(stationId),
                    String.valueOf(1),
                    String.valueOf(dayType),
                    String.valueOf(currentHour),
                    String.valueOf(currentMinute)

            };
            String sortOrder = "hour ASC, min ASC";
            contentResolver = getContentResolver();
            toBansukNowArrival = contentResolver.query(TrainTimeUri.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

            String[] projection2 = {"hour", "min"};
            String selection2 = "_ID = ? AND direction = ? AND holy = ? AND hour = ?  AND min >= ?";
            String[] selectionArgs2 = {
                    String.valueOf(stationId),
                    String.valueOf(1),
                    String.valueOf(dayType),
                    String.valueOf(currentHour + 1),
                    "0"

            };
            String sortOrder2 = "hour ASC, min ASC";
            contentResolver = getContentResolver();
            toBansukNextArrival = contentResolver.query(TrainTimeUri.CONTENT_URI, projection2, selection2, selectionArgs2, sortOrder2);

            if (toBansukNowArrival.moveToFirst()) {
                do {
                    offset = new TrainTimeOffset(this, toBansukNowArrival.getInt(0), toBansukNowArrival.getInt(1));
                    toBansukTrains.add(offset);
                } while (toBansukNowArrival.moveToNext());
            }

            if (toBansukTrains.size() < 2 && toBansukNextArrival.moveToFirst()) {
                do {
                    offset = new TrainTimeOffset(this, toBansukNextArrival.getInt(0), toBansukNextArrival.getInt(1));
                    toBansukTrains.add(offset);
                } while (toBansukNextArrival.moveToNext());
            }

            // Same before-5 cutoff as for direction 0.
            if (currentHour < 5) {
                toBansukTrains.clear();
            }

            if (toBansukTrains.size() >= 1) {
                toBansukNowText.setVisibility(View.VISIBLE);
                toBansukNextText.setVisibility(View.INVISIBLE);

                if (toBansukTrains.get(0).minuteOffset < 2) {
                    toBansukNowText.setText(getString(R.string.str_arrive));
                } else {
                    toBansukNowText.setText(toBansukTrains.get(0).minuteOffset + getString(R.string.str_min));
                }
            } else {
                // No train left: no times for this direction.
                toBansukNowText.setVisibility(View.INVISIBLE);
                toBansukNextText.setVisibility(View.INVISIBLE);
            }

            if (toBansukTrains.size() >= 2) {
                toBansukNowText.setVisibility(View.VISIBLE);
                toBansukNextText.setVisibility(View.VISIBLE);

                toBansukNextText.setText(toBansukTrains.get(1).minuteOffset + getString(R.string.str_min));
            }

            if (toBansukTrains.size() == 1) {
                // Mirror of the direction 0 rule, but for stations below 112, so station 112
                // itself never gets the center label in either direction.
                if(currentHour >= 23 && stationId < 112) {
                    toBansukIndicatorNow.setText(getString(R.string.train_node_center));
                }
                else {
                    toBansukIndicatorNow.setText(getString(R.string.train_node_direction1));
                }
            } else if (toBansukTrains.size() == 2) {
                if(currentHour >= 23 && stationId < 112) {
                    toBansukIndicatorNext.setText(getString(R.string.train_node_center));
                }
                else {
                    toBansukIndicatorNext.setText(getString(R.string.train_node_direction1));
                }
            }

        }

        // row1 and row2 are made visible once either direction has two or more trains, and they
        // are never hidden again here.
        if (toPanamTrains.size() == 0 && toBansukTrains.size() == 0) {

        } else if (toPanamTrains.size() > 1 || toBansukTrains.size() > 1) {
            findViewById(R.id.row1).setVisibility(View.VISIBLE);
            findViewById(R.id.row2).setVisibility(View.VISIBLE);
        }	else {}

        // All four cursors stay open until both directions are processed and are then closed
        // together.
        toPanamNowArrival.close();
        toPanamNextArrival.close();
        toBansukNowArrival.close();
        toBansukNextArrival.close();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTimeTable: {
                // The timetable screen gets this activity's own extras, which include stationID,
                // plus the name resolved in onCreate.
                Intent intent = new Intent(this, TrainTimeTableActivity.class);
                Bundle b = getIntent().getExtras();
                intent.putExtras(b);
                intent.putExtra("stationName", stationName);

                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_view);

        String[] mProjection;

        favorites = new BusRepository(this);

        Cursor queryCursor;

        stationId = getIntent().getIntExtra("stationID", -1);

        mProjection = new String[] {
                "name"
        };

        String selection = "_ID = ?";

        String[] selectionArgs = { String.valueOf(stationId) };

        // Looks up the station name by _ID. If no row matches, stationName stays null and is
        // passed on as is to the title and to the timetable screen.
        queryCursor = getContentResolver().query(TrainUri.CONTENT_URI, mProjection, selection, selectionArgs, null);

        if (queryCursor.moveToFirst()) {
            stationName = queryCursor.getString(0);
        }

        queryCursor.close();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setTitle(stationName);

        // Every text view must be bound before updateTimes runs, since it writes into all of them.
        toPanamNowText = (TextView) findViewById(R.id.tToPanamTimeNow);
        toPanamNextText = (TextView) findViewById(R.id.tToPanamTimeNext);

        toBansukNowText = (TextView) findViewById(R.id.tToBansukTimeNow);
        toBansukNextText = (TextView) findViewById(R.id.tToBansukTimeNext);

        toPanamIndicatorNow = (TextView) findViewById(R.id.indicatorToPanamNow);
        toPanamIndicatorNext = (TextView) findViewById(R.id.indicatorToPanamNext);
        toBansukIndicatorNow = (TextView) findViewById(R.id.indicatorToBansukNow);
        toBansukIndicatorNext = (TextView) findViewById(R.id.indicatorToBansukNext);

        findViewById(R.id.btnTimeTable).setOnClickListener(this);

        // The day type for today is chosen before the first updateTimes call, which filters on it.
        dayType = ActivityLauncher.getDayType(this, new GregorianCalendar());

        findViewById(R.id.btnTimeTable).setOnClickListener(this);

        updateTimes();

        loadBannerAd();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.train_view, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_favorite: {
                // Toggles the station in the trainUri favorites: node_id and node_name are
                // inserted when absent, or the row is deleted by node_id when present. Both paths
                // mark the store as changed.
                if (!favorites.hasTrainNode(stationId)) {
                    // add the station to the favorites
                    ContentValues values = new ContentValues();
                    values.put("node_id", Integer.valueOf(stationId));
                    values.put("node_name", stationName);
                    favorites.resolver.insert(BusRepository.trainUri, values);
                    favorites.markFavUpdated();
                    favorites.hasTrainNode(stationId);
                } else {
                    // remove the station from the favorites
                    String[] selectionArgs = { String.valueOf(stationId) };
                    favorites.resolver.delete(BusRepository.trainUri, "node_id = ?", selectionArgs);
                    favorites.markFavUpdated();
                    favorites.hasTrainNode(stationId);
                }

                // Re-runs onPrepareOptionsMenu so the star icon and the pleaseFav hint follow the
                // change.
                supportInvalidateOptionsMenu();

                return true;
            }
            case R.id.action_toggle_holy: {
                // Here 1 becomes 0 and any other value becomes 1. The times are then recomputed
                // for the new day type and the menu title is refreshed.
                dayType = (dayType == 1 ? 0 : 1);
                updateTimes();
                supportInvalidateOptionsMenu();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // getItem(0) is taken as the favorite action and getItem(1) as the day-type toggle,
        // following the train_view menu order.
        if (favorites.hasTrainNode(stationId)) {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_rating_important));
        } else {
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_rating_not_important));
        }

        // The toggle is titled with the other day type: the holy title while dayType is 0, the
        // week title otherwise.
        if (dayType == 0)
            menu.getItem(1).setTitle(getString(R.string.title_action_view_holy));
        else
            menu.getItem(1).setTitle(getString(R.string.title_action_view_week));

        // All favorite train nodes are queried, and the pleaseFav hint shows only while that list
        // is empty.
        Cursor favoriteCursor = favorites.resolver.query(BusRepository.trainUri, null, null, null, null);

        if (BusRepository.hasRows(favoriteCursor))
            findViewById(R.id.pleaseFav).setVisibility(View.GONE);
        else
            findViewById(R.id.pleaseFav).setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // Removing pending posts of refreshTask keeps it from running while the screen is
            // paused. Any exception is printed and ignored.
            handler.removeCallbacks(refreshTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        autoRefresh = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // autoRefresh is set before refreshTask is posted, and both happen on every resume.
        autoRefresh = true;
        handler.post(refreshTask);
    }
}
