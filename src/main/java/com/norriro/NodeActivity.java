/*
 * Shows a stop screen. The stop named in the "nodeID" extra is loaded and its name becomes the
 * toolbar title. A TrainFragment built from the same extras fills the container, and a banner ad
 * follows. The toolbar star shows whether the repository already holds the stop as a favourite.
 * Tapping it either removes the stop and its route rows directly or opens EditFavoriteNodeDialog
 * to add it. Both paths end by invalidating the menu, so onPrepareOptionsMenu redraws the star.
 */
package com.norriro;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.content.res.ResourcesCompat;

import app.transit.BannerAdActivity;
import transit.TrainFragment;

import app.dialog.FavoriteChangeListener;
import app.dialog.EditFavoriteNodeDialog;

import app.busroute.BusArrivalItem;
import app.busroute.NodeItem;

import app.data.BusRepository;

import app.util.ActivityLauncher;

import app.prefs.PrefsUtil;

public class NodeActivity extends BannerAdActivity implements FavoriteChangeListener {
    public NodeItem nodeInfo;
	public TrainFragment fragment;
    public String nodeId;
    public BusRepository mydb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_node);
        mydb = new BusRepository(this);

        nodeId = getIntent().getStringExtra("nodeID");
        nodeInfo = new NodeItem(this, nodeId);

        // An unusable stop shows a toast and finishes. The return stops the toolbar, fragment and
        // ad setup, all of which would read nodeInfo.
        if(nodeInfo.hasError) {
            Toast.makeText(getApplicationContext().getApplicationContext(), "이용할 수 없는 정류장입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

		boolean pref_show_nodeid = PrefsUtil.getBoolean("pref_show_node_id", false, this);

		// With "pref_show_node_id" on, the raw id appears as a subtitle under the stop name.
		if(pref_show_nodeid) {
			setupToolbar(nodeInfo.name);
			getSupportActionBar().setSubtitle(String.valueOf(nodeId));
		}
		else {
			setupToolbar(nodeInfo.name);
		}

		fragment = new TrainFragment();
		// The fragment receives the same extras, including "nodeID", as this activity.
		fragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace( R.id.fragment_container, fragment );
        fragmentTransaction.commit();

		loadBannerAd();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.node, menu);

        return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            MenuItem item;

            // The first menu item shows a filled star when the stop is stored as a favourite and
            // an outlined one otherwise. Any exception returns false, and the menu is then not
            // displayed.
            if(mydb.hasNode(nodeInfo.nodeId))
                item = menu.getItem(0).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_star, null));
            else
                item = menu.getItem(0).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_star_border, null));

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.menu_info:
				if(ActivityLauncher.isPlayServicesAvailable(this)) {
					ActivityLauncher.startWithStringExtra(this, NodeMapActivity.class, "nodeID", nodeId);
					overridePendingTransition(0, 0);
				}
				else {
					Toast.makeText(getApplicationContext(), "Google Play Service를 이용할 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
				return true;
			case R.id.menu_favorite:
				// Removal deletes the stop row first and marks the favourites as updated after
				// that delete.
				if(mydb.hasNode(nodeId)) {
					String[] nodeArgs = new String[] { nodeId };
					mydb.resolver.delete(BusRepository.nodeUri, "node_id = ?", nodeArgs);
					mydb.markFavUpdated();
					mydb.hasNode(nodeId);

					// Route rows with the same node_id are deleted next. Each shown arrival then
					// has hasCarRegistered cleared before the fragment refreshes.
					String[] busArgs = new String[] { nodeId };
					mydb.resolver.delete(BusRepository.routeNodeUri, "node_id = ?", busArgs);
					mydb.markFavUpdated();
					mydb.hasNode(nodeId);

					// 즐겨찾기 삭제시 삭제 정보 업데이트
					for( int index=0; index<fragment.holder.arrivals.items.size(); index++ ) {
						((BusArrivalItem) fragment.holder.arrivals.items.get(index)).hasCarRegistered = false;
					}

					fragment.refresh();
				} else {
					// Adding goes through a dialog given the stop's name and id. The stop is not
					// yet stored when the menu is invalidated below, so the star stays outlined
					// until onFavoriteChanged runs.
					DialogFragment editFavDialog = new EditFavoriteNodeDialog();
					Bundle bundle = new Bundle();
					bundle.putString("name", nodeInfo.name);
					bundle.putString("id", nodeInfo.nodeId);

					editFavDialog.setArguments(bundle);
					FragmentManager fragmentManager = getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					editFavDialog.show(fragmentTransaction, "edit");
				}

				// Invalidation makes onPrepareOptionsMenu run again, so after a removal the star
				// matches the repository.
				supportInvalidateOptionsMenu();
				return true;
			case R.id.menu_refresh:
				// fragment stays null when onCreate returned early for an unusable stop.
				if(fragment!=null) {
					fragment.refresh();
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
    }

	/**
	 * After a save in EditFavoriteNodeDialog the star and the arrivals show the new state.
	 */
	@Override
	public void onFavoriteChanged() {
		supportInvalidateOptionsMenu();
		fragment.refresh();
	}

}
