package app.transit;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.norriro.R;
import com.norriro.RouteActivity;

import m1.FavoriteAdapter;
import app.busroute.NodeInfo;
import app.util.ActivityLauncher;
import app.data.RouteList;

/**
 * Route search tab. The typed text filters routeSearch, and the adapter shows filteredRoutes.
 */
public class RouteSearchFragment extends SearchFragment
{


    public RouteList routeSearch;
    public FavoriteAdapter routeAdapter;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The adapter holds filteredRoutes itself, so filter must update that list in place for
        // notify to show the result.
        this.routeSearch.filter(charSequence.toString());
        this.routeAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
    @Override
    public void onActivityCreated(Bundle bundle){
        super.onActivityCreated(bundle);

        // Numeric keyboard, because routes are searched by number.
        searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        if(this.routeSearch == null){
            this.routeSearch = new RouteList(getActivity());
        }
        if(this.routeAdapter == null){
            FragmentActivity activity = getActivity();
            FavoriteAdapter adapter = new FavoriteAdapter(activity, R.layout.row_route_search, this.routeSearch.filteredRoutes, 3);
            adapter.layoutId = R.layout.row_route_search;
            adapter.activity = activity;
            this.routeAdapter = adapter;
        }

        listView.setAdapter(this.routeAdapter);
        listView.setOnItemClickListener(this);
    }
    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        getResources().getString(R.string.str_arrow);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j){
        // Position i indexes filteredRoutes. That list must not change between display and
        // click.
        int routeId = ((NodeInfo)this.routeSearch.filteredRoutes.get(i)).routeId;
        ActivityLauncher.startWithIntExtra(getActivity(), RouteActivity.class, "routeID", routeId);

    }
}
