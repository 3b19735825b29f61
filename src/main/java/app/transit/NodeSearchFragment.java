/*
 * Searches stops by name or ID through a content provider as the user types, and lists the matches
 * in a FavoriteAdapter. Each keystroke rebuilds the shared nodeSearch.nodes list and notifies the
 * adapter that wraps it. Tapping a match looks up how many stops carry that exact name. A single
 * stop opens NodeActivity directly, while several open the FindNodeActivity chooser, which also
 * needs Google Play services.
 */
package app.transit;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.norriro.FindNodeActivity;
import com.norriro.MainApplication;
import com.norriro.NodeActivity;
import com.norriro.R;

import java.util.ArrayList;

import app.util.StringUtils;
import m1.FavoriteAdapter;
import app.busroute.NodeItem;
import app.util.ActivityLauncher;
import app.data.NodeUri;
import unnamed.NodeSearch;

public class NodeSearchFragment extends SearchFragment
{

    public NodeSearch nodeSearch;
    public FavoriteAdapter nodeAdapter;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The nodes list is cleared on every keystroke, so an empty query leaves it empty.
        NodeSearch search = this.nodeSearch;
        String query = charSequence.toString();
        ArrayList nodes = search.nodes;
        nodes.clear();
        if (!query.equals("")) {
            String[] projection = {"_ID", "node_name"};
            // Matches names containing the text anywhere or an exact ID: typing 123 gives the
            // arguments %123% and 123.
            String[] selectionArgs = {StringUtils.concat("%", query, "%"), query};
            // the selection closes the WHERE clause itself so that results are grouped by node name
            Cursor cursor = search.resolver
                    .query(search.uri, projection, "node_name LIKE ? OR _ID = ? ) GROUP BY (node_name", selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is _ID and column 1 is node_name, following the projection order.
                    nodes.add(new NodeItem(cursor.getString(0), cursor.getString(1)));
                    cursor.getString(0);
                    int debugLevel = MainApplication.defaultFlags;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The adapter was built on this same nodes list, so refilling it in place and notifying is
        // enough to redraw.
        this.nodeAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
    
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);

        // The search helper and the adapter are created only if not already set, so existing ones
        // are reused with their current results.
        if (nodeSearch == null) {
            nodeSearch = new NodeSearch(getActivity());
        }
        if (nodeAdapter == null) {
            FragmentActivity activity = getActivity();
            FavoriteAdapter adapter = new FavoriteAdapter(activity, R.layout.row_node_search, nodeSearch.nodes, 2);
            adapter.layoutId = R.layout.row_node_search;
            adapter.activity = activity;
            nodeAdapter = adapter;
        }

        listView.setAdapter(nodeAdapter);
        listView.setOnItemClickListener(this);
        searchInput.setHint(getResources().getString(R.string.hint_search_node));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String nodeId = ((NodeItem) nodeSearch.nodes.get(i)).nodeId;
        String nodeName = ((NodeItem) nodeSearch.nodes.get(i)).name;

        //검색한 정류장 중에 이름이 같은 정류장이 2개 이상인 경우 FindNodeActivity
        Cursor cursor = getActivity().getContentResolver().query(NodeUri.CONTENT_URI, null, "node_name = ?", new String[]{nodeName}, null);
        if (cursor.moveToFirst() && cursor.getCount() >= 2) {
            // The cursor is closed on both branches before any launch.
            cursor.close();
            // Without Play services only a toast is shown and nothing opens, not even the
            // single-stop screen.
            if(ActivityLauncher.isPlayServicesAvailable(getActivity())){
                ActivityLauncher.startWithStringExtra(getActivity(), FindNodeActivity.class, "nodeName", nodeName);
                getActivity().overridePendingTransition(0, 0);
            }
            else Toast.makeText(getActivity(), "Google Play Service를 이용할 수 없습니다.", Toast.LENGTH_SHORT).show();
        } else {
            cursor.close();
            ActivityLauncher.startWithStringExtra(getActivity(), NodeActivity.class, "nodeID", nodeId);
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
