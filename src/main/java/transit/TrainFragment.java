/*
 * Shows live arrivals for one stop in a pull-to-refresh list. onCreate builds the stop's NodeItem
 * and ArrivalManager, and onCreateView finds the views. onActivityCreated then binds a
 * FavoriteAdapter to the manager's item list, so the two must run in that order. onResume marks
 * the screen active, starts a polling FetchTask unless one is still running, and forces an
 * immediate fetch. onPause only clears resumed and leaves the loop to stop by itself.
 */
package transit;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.busroute.ArrivalManager;
import app.busroute.NodeItem;
import app.data.BusRepository;
import app.net.NetworkHelper;
import app.transit.FetchTask;

import com.norriro.R;

import m1.FavoriteAdapter;

/**
 * NodeActivity's arrivals list for the "nodeID" argument. While resumed, FetchTask kind 2 counts
 * down from refreshInterval and then fetches the stop's arrivals into holder.arrivals; refresh()
 * and a pull fetch at once.
 */
public class TrainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in onCreate; its arrivals manager owns the item list the adapter is given.
     */
    public NodeItem holder;
    public FavoriteAdapter adapter;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public TextView statusText;
    public NetworkHelper networkHelper;
    /**
     * polling is true while a FetchTask loop runs; it ends once resumed is false. The loop's
     * thread reads these three fields while the UI thread sets them, hence volatile.
     */
    public volatile boolean polling = false;
    public volatile boolean resumed = false;
    /**
     * refresh() reads waiting and finished together to decide whether the countdown may be reset.
     */
    public boolean waiting = false;
    public boolean finished = false;
    /**
     * The loop counts this down from refreshInterval; setting it to 0 makes the next pass fetch.
     */
    public volatile int countdown;
    public int refreshInterval = 30;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        // getArguments() must be non-null and hold nodeID, otherwise this throws
        // NullPointerException.
        holder = new NodeItem(activity, getArguments().getString("nodeID"));
        // Rows come in route order unless the setting asks for arrival time order.
        boolean sortByTime = activity.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean("pref_sort_arrival", false);
        holder.arrivals = new ArrivalManager(holder, new BusRepository(activity), sortByTime);
        networkHelper = new NetworkHelper(24);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_arrival, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);
        statusText = (TextView) rootView.findViewById(R.id.tv_status);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.refresh01), getResources().getColor(R.color.refresh02),
                getResources().getColor(R.color.refresh03), getResources().getColor(R.color.refresh04)
        );
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = getActivity();
        // holder.arrivals.items is passed in, so the adapter shows the rows the manager keeps.
        adapter = new FavoriteAdapter(activity, R.layout.row_arrival, holder.arrivals.items, 1);
        adapter.layoutId = R.layout.row_arrival;
        adapter.activity = activity;
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before the check, so a loop from before the pause that has not yet seen
        // resumed false keeps running, and no second loop starts.
        resumed = true;
        // A loop still running from before the pause goes on; otherwise a new one starts. It runs
        // on the pool so that it does not hold up the other AsyncTasks while this screen is open.
        if (!polling) {
            // Kind 2 selects the countdown-and-fetch loop; its only argument is the arrival query
            // for holder.nodeId.
            new FetchTask(this, 2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                    "http://openapitraffic.daejeon.go.kr/api/rest/arrive/getArrInfoByStopID?serviceKey="
                            + "YOUR_SERVICE_KEY"
                            + "&BusStopID=" + holder.nodeId
            });
        }
        // Zeroing the countdown makes the first fetch happen at once instead of after a full
        // refreshInterval.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is cancelled here; polling stays true until the loop notices resumed is false
        // and ends.
        resumed = false;
    }

    /**
     * Lets the running loop fetch on its next pass. A fetch under way (waiting, not yet finished
     * by a failure) is left to finish.
     */
    public void refresh() {
        // Cases: waiting false resets; waiting true and finished false leaves the fetch in flight;
        // waiting and finished both true resets after the failed fetch.
        if (!waiting || finished) {
            countdown = 0;
        }
    }

    @Override
    public void onRefresh() {
        // A pull on the swipe layout takes the same path as the refresh in onResume.
        refresh();
    }
}
