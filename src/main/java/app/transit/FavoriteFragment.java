/*
 * Shows the user's favourite bus stops, routes and train stations in one list, and sends taps and
 * long-presses to detail screens or to edit and delete dialogs. The rows live in db.items, which
 * the adapter holds; FavoriteReloadTask rebuilds them on a worker thread and posts the result back
 * through handler. The paused and updating flags are shared with that task: updating stops
 * reloadList from starting a second worker, and paused keeps the posted refresh from notifying the
 * adapter.
 */
package app.transit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import app.busroute.ArrivalInfo;
import app.data.BusRepository;
import m1.FavoriteAdapter;
import app.util.ActivityLauncher;
import app.prefs.PrefsUtil;

import com.norriro.NodeActivity;
import com.norriro.R;
import com.norriro.RouteActivity;
import com.norriro.TrainViewActivity;

import java.util.Calendar;

public class FavoriteFragment extends ListFragment
		implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * paused is true between onPause and onResume. updating is true while a reload runs, and
     * onPause also clears it.
     */
    public boolean paused = false, updating = false;
    public Calendar calendar;
    public BusRepository db;

    public FavoriteAdapter adapter;

    public final Handler handler = new Handler();

    /**
     * refreshTask (mode 0) notifies the adapter on the UI thread. reloadTask (mode 1) rebuilds the
     * rows and then posts refreshTask through handler.
     */
    public final FavoriteReloadTask refreshTask = new FavoriteReloadTask(this, 0);
    public final FavoriteReloadTask reloadTask = new FavoriteReloadTask(this, 1);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        return inflater.inflate(R.layout.activity_favorite, container, false);
    }

    @Override
    public final void onPause(){
        super.onPause();

        this.paused = true;
        this.updating = false;
    }

    @Override
    public final void onResume(){
        super.onResume();

        this.paused = false;

        // Reloads when the favourites-changed flag is set or the row list is empty; otherwise it
        // only redraws the rows it already has. It reads db, so onActivityCreated must already
        // have created it.
        if(this.getActivity().getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean("pref_fav_updated", false)
                || this.db.items.size() == 0)
            this.reloadList();
        else this.adapter.notifyDataSetChanged();
    }// onResume

    public final void reloadList(){

        // Skipped while a reload is running, so a request made during a reload is dropped, not
        // queued.
        if(!this.updating) new Thread(this.reloadTask).start();
    }//reloadList

    @Override
    public final void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);

        this.db = new BusRepository(this.getActivity());

        final FragmentActivity activity;
        // The adapter is given db.items itself, so a reload must update that list in place for the
        // view to show the new rows.
        this.adapter = new FavoriteAdapter(activity = getActivity(), R.layout.row_favorite, this.db.items, 0);
        this.adapter.layoutId = R.layout.row_favorite;
        this.adapter.context = activity;
        this.setListAdapter(this.adapter);
        this.getListView().setBackgroundColor(this.getResources().getColor(android.R.color.white));

        this.getListView().setOnItemClickListener(this);
        this.getListView().setOnItemLongClickListener(this);

        // one-time DB update
        if(!this.getActivity().getSharedPreferences("share_data", Context.MODE_PRIVATE)
                .getBoolean("KEY_UPDATE_B1B2_FROM_DB_VER_144", false)){

            // Runs only while the preference key is absent or false, and then stores true, so it
            // does not repeat on later creations.
            this.db.fixRouteNames();
            PrefsUtil.putBoolean(this.getActivity(), "KEY_UPDATE_B1B2_FROM_DB_VER_144", true);
        }//if

        this.calendar = Calendar.getInstance();
        this.calendar.get(Calendar.YEAR);
        this.calendar.get(Calendar.MONTH);
        this.calendar.get(Calendar.DAY_OF_MONTH);
    }//onActivityCreated

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id){

        // Rows go by lastCategory. 1 opens a route and 3 a train station, both with carRegNo
        // parsed as an int. 0 and 2 open a bus stop with carRegNo as a string. Any other category
        // starts nothing.
        switch(((ArrivalInfo) this.db.items.get(position)).lastCategory){
            case 1:
                ActivityLauncher.startWithIntExtra(
                        this.getActivity(), RouteActivity.class,
                        "routeID", Integer.valueOf(((ArrivalInfo) this.db.items.get(position)).carRegNo));
                break;

            case 2:
                ActivityLauncher.startWithStringExtra(
                        this.getActivity(), NodeActivity.class,
                        "nodeID", ((ArrivalInfo) this.db.items.get(position)).carRegNo);
                break;

            case 3:
                ActivityLauncher.startWithIntExtra(
                        this.getActivity(), TrainViewActivity.class,
                        "stationID", Integer.valueOf(((ArrivalInfo) this.db.items.get(position)).carRegNo));
                break;

            case 0:
                ActivityLauncher.startWithStringExtra(
                        this.getActivity(), NodeActivity.class,
                        "nodeID", ((ArrivalInfo) this.db.items.get(position)).carRegNo);
                break;
        }//switch

        // Turns off the transition animation for whatever was started; this runs even when no
        // activity was launched.
        this.getActivity().overridePendingTransition(0,0);
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){

        // Category 10 rows get no menu, and returning false leaves the long press unconsumed.
        if(((ArrivalInfo) this.db.items.get(position)).lastCategory == 10){
            return false;
        }//if

        String name;
        final String carNo;
        final int type;

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        name = ((ArrivalInfo) this.db.items.get(position)).destination;
        carNo = ((ArrivalInfo) this.db.items.get(position)).carRegNo;
        type = ((ArrivalInfo) this.db.items.get(position)).lastCategory;


        // Bus stops (2) get an edit/delete item menu. Every other category gets a delete
        // confirmation handled by DeleteConfirmListener, with a title set only for routes (1) and
        // stations (3).
        switch(type) {

            case 2:

                builder.setTitle(name).setItems(
                        R.array.favorite_action_items,
                        new FavoriteActionListener(this, name, carNo, type));
                break;


            default:

                if(type == 1)
                    builder.setTitle("노선번호 " + name);
                else if(type == 3)
                    builder.setTitle("지하철 " + name + "역");

                builder.setMessage("삭제하시겠습니까?");
                builder.setPositiveButton("삭제", new DeleteConfirmListener(this, type, carNo))
                        .setNegativeButton("취소", null);
                break;
        }//switch

        builder.create().show();
        return true;
    }



    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 100 is the request code that FavoriteActionListener gives the edit dialog.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    this.reloadList();
                }// if
                break;
        }// switch
    }// onActivityResult

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Sets pref_fav_updated, the key that onResume checks before it decides to reload.
        PrefsUtil.putBoolean(this.getActivity(), "pref_fav_updated", true);
    }

}// FavoriteFragment
