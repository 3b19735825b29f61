/*
 * Shows the train stations read from the TrainUri table. A tap highlights a row and a long press
 * opens that station's detail screen. onActivityCreated fills items and binds StationAdapter. A
 * tap sets one row's isNearby flag and posts highlightRunnable on handler, and pausing or hiding
 * the page cancels that runnable. A floating button is shown until a shared preference flag is
 * set. minutesBetween turns an hour and minute into minutes after the stored current time.
 */
package app.transit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.ListFragment;

import app.adapter.StationAdapter;
import app.busroute.ArrivalRecord;
import app.data.TrainUri;
import app.tasks.DispatchRunnable;

import com.norriro.R;
import com.norriro.TrainViewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class StationListFragment extends ListFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;

    public StationAdapter adapter;
    /**
     * A raw list holding ArrivalRecord rows, which every cast below relies on.
     */
    public final ArrayList items = new ArrayList();
    public final Handler handler = new Handler();
    /**
     * Posted on handler for each highlight, and removed before a new tap, on pause and when the
     * page is hidden.
     */
    public final DispatchRunnable highlightRunnable = new DispatchRunnable(this, 12);
    /**
     * Static, so the selection is shared by all instances and outlives one fragment object. -1
     * means no row is selected.
     */
    public static int selectedPosition = -1;

    public View rootView;
    public FloatingActionButton fab;

    /**
     * currentHour and currentMinute are the reference time that minutesBetween measures from.
     */
    public int currentHour;
    public int currentMinute;
    public int dayType;


    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        rootView =
                inflater.inflate(R.layout.activity_station_list, container, false);

        fab = (FloatingActionButton) rootView.findViewById(R.id.btn_fab);

        return rootView;
    }

    @Override
    public final void onActivityCreated(
            Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        androidx.fragment.app.FragmentActivity context = getActivity();

        adapter = new StationAdapter(context, R.layout.row_station, items);
        adapter.layoutResId = R.layout.row_station;
        adapter.context = context;
        // The colours are looked up once here and handed to the adapter through its fields.
        adapter.textBackColor = context.getResources().getColor(R.color.text_back);
        adapter.transparentColor = context.getResources().getColor(android.R.color.transparent);
        adapter.whiteColor = context.getResources().getColor(android.R.color.white);
        adapter.mainColor = context.getResources().getColor(R.color.main);

        getListView().setScrollingCacheEnabled(false);
        setListAdapter(adapter);

        getListView().setOnItemClickListener(this);

        getListView().setLongClickable(true);

        getListView().setOnItemLongClickListener(this);

        {
            items.clear();
            // With no projection, columns 0 and 1 are the provider's first two columns in its own
            // order, and rows come sorted by _ID. Column 0 is stored as statusCode and column 1 as
            // destination.
            Cursor aCursor = getActivity().getContentResolver().query(TrainUri.CONTENT_URI, null, null, null, "_ID ASC");

            if (aCursor.moveToFirst()) {
                do {
                    final ArrivalRecord row = new ArrivalRecord();
                    row.statusCode = aCursor.getInt(0);
                    row.destination = aCursor.getString(1);
                    row.isNearby = false;
                    items.add(row);
                }
                while (aCursor.moveToNext());
            }
            aCursor.close();
        }

        // Notifies after items is refilled, so the list shows the loaded rows.
        adapter.notifyDataSetChanged();

        updateFabVisibility();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // After a result for request 100 the preference is read again and the button updated.
            case 100:
                updateFabVisibility();
                break;
        }
    }

    public final void updateFabVisibility() {
        SharedPreferences sf = getActivity().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        // While the flag is missing or false, the button is shown and its click goes to
        // ActionClickListener with mode 4. Once the flag is true, the button is hidden.
        if (!sf.getBoolean("new_feature_station_longclick_action", false)) {
            fab.setOnClickListener(new app.dialog.ActionClickListener(this, 4));
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
        // A pending highlight is cancelled before the new position is posted.
        handler.removeCallbacks(highlightRunnable);
        selectedPosition = position;
        highlightSelected();
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

        // statusCode and destination are sent as the stationID and stationName extras.
        int c = ((ArrivalRecord) items.get(position)).statusCode;
        String s = ((ArrivalRecord) items.get(position)).destination;

        Intent intent = new Intent(getActivity(), TrainViewActivity.class);
        intent.putExtra("stationID", c);
        intent.putExtra("stationName", s);

        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);

        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears the selected row's highlight flag and resets the selection, so the screen shows
        // no highlighted row when it comes back.
        if (selectedPosition != -1) {
            handler.removeCallbacks(highlightRunnable);
            ((ArrivalRecord) items.get(selectedPosition)).isNearby = false;
            selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
        resumed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public final void setUserVisibleHint(boolean newVisibility) {
        super.setUserVisibleHint(newVisibility);
        // Becoming visible with a selection posts the highlight again. Being hidden only cancels
        // the pending runnable and keeps the selection.
        if (newVisibility && selectedPosition != -1) {
            highlightSelected();
        } else if (!newVisibility && selectedPosition != -1) {
            handler.removeCallbacks(highlightRunnable);
        }
    }

    public final void highlightSelected() {
        // All flags are cleared first, so only the selected row ends up with isNearby true.
        for (int i = 0; i < items.size(); i++) {
            ((ArrivalRecord) items.get(i)).isNearby = false;
        }
        ((ArrivalRecord) items.get(selectedPosition)).isNearby = true;
        handler.post(highlightRunnable);
    }

    /**
     * Counts minutes from the stored current time to hour:minute. The same hour gives minute minus
     * currentMinute, and any other hour is treated as the next one. For example, current 8:50 and
     * target 9:05 gives 60 − 50 + 5 = 15, and target 8:55 gives 5.
     */
    public static int minutesBetween(StationListFragment sldf, int hour, int minute) {
        return (sldf.currentHour == hour) ? (minute - sldf.currentMinute) : (60 - sldf.currentMinute + minute);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

}
