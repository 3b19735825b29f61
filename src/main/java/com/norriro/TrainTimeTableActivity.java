/*
 * Lists one train station's departures hour by hour for a chosen direction and day type, read from
 * the train timetable content provider. loadTimetable refills the rows list that backs
 * TimeTableAdapter and then notifies it. It is rerun whenever the direction (from the action-bar
 * list navigation) or the day type (from the menu) changes. Stations 101 and 122 get their own
 * navigation list and a fixed direction; all other stations pick the direction by list position.
 * Tapping the tHour view fifteen times flips a crash_report preference.
 */
package com.norriro;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.GregorianCalendar;

import app.transit.BaseActivity;
import app.transit.TimeEntry;
import app.transit.TimeTableAdapter;

import app.util.ActivityLauncher;

import app.prefs.PrefsUtil;

import app.data.TrainTimeUri;

public class TrainTimeTableActivity extends BaseActivity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {


    public int stationId;
    public String stationName;

    /**
     * Counts taps on the tHour view. Only the fifteenth tap acts; later taps do nothing.
     */
    public int clickCount = 0;
    public int dayType;
    public int direction = 0;

    public TimeTableAdapter timeTableAdapter;
    public final ArrayList<TimeEntry> rows = new ArrayList<>();

    public ListView listView;

    @Override
    public void onClick(View view) {
        clickCount++;
        // tapping 15 times toggles crash reporting
        if (clickCount == 15) {
            SharedPreferences pref = getSharedPreferences("share_data", Context.MODE_PRIVATE);
            // The current value is read from the share_data preferences, with true as the default,
            // and its opposite is written back.
            boolean crReport = pref.getBoolean("crash_report", true);
            PrefsUtil.putBoolean(this, "crash_report", !crReport);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_timetable);

        stationId = getIntent().getIntExtra("stationID", -1);
        stationName = getIntent().getStringExtra("stationName");
        // dayType is the holy value matched in queries, and the menu flips it between 0 and 1.
        dayType = ActivityLauncher.getDayType(this, new GregorianCalendar());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setTitle(stationName);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        findViewById(R.id.tHour).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        // rows is handed to the adapter and refilled in place by loadTimetable, which then calls
        // notifyDataSetChanged.
        timeTableAdapter = new TimeTableAdapter(this, R.layout.row_train_time_table, rows);
        timeTableAdapter.layoutResId = R.layout.row_train_time_table;
        listView.setAdapter(timeTableAdapter);

        int res;
        if (stationId == 101)
            res = R.array.train_actionbar_0;
        else if (stationId == 122)
            res = R.array.train_actionbar_1;
        else
            res = R.array.train_actionbar_all;
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, R.layout.spinner_ac, android.R.id.text1, this.getResources().getStringArray(res));
        adapter.setDropDownViewResource(R.layout.spinner_item);
        // List-navigation picks are forwarded to onItemSelected with a null parent and view; only
        // the position is used.
        actionBar.setListNavigationCallbacks(adapter, (position, id) -> { onItemSelected(null, null, position, id); return true; });

        // The initial direction is 0 for station 122 and 1 for every other station. onItemSelected
        // never changes it for 101 or 122.
        if (stationId == 101)
            direction = 1;
        else if (stationId == 122)
            direction = 0;
        else
            direction = 1;

        loadTimetable();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.train_time_table, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.menu_train_turn: {
                // Any dayType other than 0 becomes 0, and 0 becomes 1. The menu is then
                // invalidated so that its title follows.
                dayType = (dayType == 0 ? 1 : 0);
                loadTimetable();
                supportInvalidateOptionsMenu();
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The item is titled with the other day type: the holy title while dayType is 0, the week
        // title otherwise.
        if (dayType == 0)
            menu.getItem(0).setTitle(getString(R.string.title_action_view_holy));
        else
            menu.getItem(0).setTitle(getString(R.string.title_action_view_week));
        return true;
    }

    public final void loadTimetable() {
        Cursor c;

        rows.clear();
        String[] projection = {"hour", "min"};
        String selection = "_ID = ? AND direction = ? AND holy = ?";
        String[] selectionArgs = {
                String.valueOf(stationId),
                String.valueOf(direction),
                String.valueOf(dayType)
        };
        String sortOrder =
                "hour ASC, min ASC";
        c = getContentResolver().query(TrainTimeUri.CONTENT_URI, projection, selection, selectionArgs, sortOrder);

        // Walks hours 5 through 24 in order. Every hour reached gets a row, with an empty minute
        // string when it has no departures, and the walk stops after the hour holding the cursor's
        // last row. Example: rows (5,3), (5,27), (6,10) give ' 03 27' for hour 5 and ' 10' for
        // hour 6, then stop.
        int hour = 5;
        while (hour < 25) {
            // The cursor is moved to its first row only before the first entry is added; with no
            // rows there is nothing to list.
            if (rows.size() == 0 && !c.moveToFirst())
                break;

            StringBuilder min = new StringBuilder();
            // Collects every minute of this hour, each with a leading space and zero-padded to two
            // digits. A failed moveToNext leaves the cursor past the last row.
            while (hour == c.getInt(0)) {
                min.append(" ");
                if (c.getInt(1) < 10) {
                    min.append("0").append(c.getInt(1));
                } else {
                    min.append(c.getInt(1));
                }

                if (!c.moveToNext()) {
                    break;
                }
            }

            // A position equal to getCount means the cursor is exhausted, so this is the last hour
            // with departures.
            if (c.getPosition() != c.getCount())
                rows.add(new TimeEntry(hour, min.toString()));
            else {
                // The last hour also gets the train_node_center label for stations below 112 in
                // direction 1 and stations above 112 in direction 0. Station 112 never gets it.
                if ((stationId < 112 && direction == 1) || (stationId > 112 && direction == 0)) // center
                {
                    min.append("(").append(getResources().getString(R.string.train_node_center)).append(")");
                }
                rows.add(new TimeEntry(hour, min.toString()));
                break;
            }

            hour++;
        }

        timeTableAdapter.notifyDataSetChanged();
        c.close();
    }

    /**
     * Spinner
     */

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (stationId == 101 || stationId == 122)
            return;
        // The list position is taken directly as the direction code, so the navigation array order
        // must match it. The list is reloaded only on a real change.
        if (direction != position) {
            direction = position;
            loadTimetable();
        }
    }

    @Override
    public final void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
