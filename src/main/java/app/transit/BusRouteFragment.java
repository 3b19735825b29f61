/*
 * Shows a bus route's stops in a pull-to-refresh list and requests the route's bus positions over
 * HTTP. onCreate reads routeID and tabType from the arguments and builds routeModel. onCreateView
 * wires the list and the refresh widget, and onActivityCreated binds an adapter over
 * routeModel.routeInfo.items and triggers the first load. Swipe refresh, becoming visible and
 * resuming before loaded all call loadBusPositions, which skips the request while fetching is set
 * or no network is reported. Tapping a row opens the stop screen for that row's nodeId.
 */
package app.transit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norriro.NodeActivity;
import com.norriro.R;

import java.util.ArrayList;

import app.net.NetworkHelper;
import m1.RouteAdapter;
import app.busroute.NodeInfo;
import app.busroute.RouteNodeItem;
import app.util.ActivityLauncher;
import app.busroute.RouteStopList;

/**
 * One tab of a route screen. tabType (0–2) selects the RouteStopList variant and the row
 * layout. Only tab 2 never fetches bus positions on creation or resume.
 */
public class BusRouteFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {


    public NodeInfo routeModel;
    public SwipeRefreshLayout swipeRefresh;
    public ListView routeList;
    public RouteAdapter routeAdapter;
    public NetworkHelper networkHelper;
    /**
     * Checked by loadBusPositions to skip starting another request; this class only reads it, as
     * it does loaded.
     */
    public boolean fetching = false;
    public boolean loaded = false;
    public int tabType;

    @Override
    public void onResume() {
        super.onResume();
        // Resuming reloads positions only while loaded is false, and tab 2 is excluded here just
        // as in onActivityCreated.
        if(!loaded && tabType != 2)
            loadBusPositions();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Becoming visible loads positions for every tab, tab 2 included, and any exception is
            // caught and printed so a visibility change cannot crash the fragment.
            try{
                loadBusPositions();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public void loadBusPositions(){
        // The spinner is switched on before the checks and switched off again on an early return;
        // when the request is started it is left on.
        swipeRefresh.setRefreshing(true);

        if (fetching || !NetworkHelper.isNetworkAvailable(getActivity())) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        // Asks the traffic API for the bus positions of this route, keyed by routeModel.routeId.
        new FetchTask(this, 3).execute(
            "http://openapitraffic.daejeon.go.kr/api/rest/busposinfo/getBusPosByRtid?serviceKey="
                + "YOUR_SERVICE_KEY"
                + "&busRouteId=" + routeModel.routeId

        );
    }

    @Override
    public void onRefresh() {
        loadBusPositions();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes routeInfo.items, the same list the adapter shows, so the tapped row's
        // nodeId is passed as the nodeID extra.
        ActivityLauncher.startWithStringExtra(getActivity(), NodeActivity.class, "nodeID", ((RouteNodeItem) routeModel.routeInfo.items.get(i)).nodeId);
        getActivity().overridePendingTransition(0, 0);
    }


    @Override
    public void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);

        // Relies on routeModel from onCreate and routeList from onCreateView, both of which run
        // before this callback.
        FragmentActivity activity = getActivity();
        ArrayList items = this.routeModel.routeInfo.items;
        int type = tabType;
        RouteAdapter adapter = new RouteAdapter(activity, R.layout.row_route, items);
        adapter.activity = activity;
        adapter.tabType = type;
        activity.getResources().getColor(R.color.node_select);
        activity.getResources().getColor(android.R.color.transparent);
        // Tab 0 rows use their own layout; tabs 1 and 2 use row_route, the same id passed to the
        // constructor.
        if (type == 0) {
            adapter.layoutId = R.layout.row_route_tab_one;
        } else {
            adapter.layoutId = R.layout.row_route;
        }
        routeAdapter = adapter;

        routeList.setAdapter(adapter);
        if(tabType != 2) loadBusPositions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_route, container, false);

        routeList = ((ListView) rootView.findViewById(R.id.listview));
        routeList.setOnItemClickListener(this);
        this.swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        this.swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.refresh01), getResources().getColor(R.color.refresh02),
                getResources().getColor(R.color.refresh03), getResources().getColor(R.color.refresh04)
        );

        return rootView;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // A missing routeID gives -1 and a missing tabType gives 0.
        int routeId = getArguments().getInt("routeID", -1);
        tabType = getArguments().getInt("tabType", 0);
        this.routeModel = new NodeInfo(routeId, getActivity());
        // Each tab gets its own RouteStopList variant; for a tabType outside 0–2 none is assigned
        // here.
        switch (tabType) {
            case 0:
                this.routeModel.routeInfo = new RouteStopList(this.routeModel);
                break;
            case 1:
                this.routeModel.routeInfo = new RouteStopList(this.routeModel, true);
                break;
            case 2:
                this.routeModel.routeInfo = new RouteStopList(this.routeModel, false);
                break;
        }
        this.networkHelper = new NetworkHelper(24);
    }




}
