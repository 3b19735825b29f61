/*
 * Shows one bus route, either as a single BusRouteFragment or as two tabbed ones, one per
 * direction. The pref_route_tab preference picks the layout, except for four routes that always
 * get one tab. Each fragment receives the route ID and a tabType: 0 for the single view, 1 and 2
 * for the two directions. The options menu toggles the route in the favorites store, opens a route
 * info dialog and reloads bus positions in the fragments, and a floating button can replace the
 * refresh action. onPrepareOptionsMenu reads routeFavorites to pick the star icon.
 */
package com.norriro;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import app.transit.BannerAdActivity;
import app.transit.BusRouteFragment;
import app.transit.TabPagerAdapter;

import app.dialog.RouteInfoDialog;

import app.busroute.NodeInfo;

import app.prefs.PrefsUtil;

import app.data.BusRepository;

public class RouteActivity extends BannerAdActivity implements View.OnClickListener {
    /**
     * Favorites store, created at the end of onCreate and read by the favorite action and by
     * onPrepareOptionsMenu.
     */
    public BusRepository routeFavorites;

    public int routeId;
    public NodeInfo routeInfo;

    /**
     * Starts from the pref_route_tab preference but is forced to false for the single-tab routes.
     * It decides whether the TabLayout gets wired to viewPager.
     */
    public boolean useTwoTabs = true;

    /**
     * Only assigned in the two-tab layout and stays null otherwise.
     */
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The route ID comes from the launching intent and is -1 when the extra is missing.
        routeId = getIntent().getIntExtra("routeID", -1);
        routeInfo = new NodeInfo(routeId,this);
        useTwoTabs = PrefsUtil.getBoolean("pref_route_tab",true,this);


        // these routes are always shown with a single tab
        if(routeId == 30300149 || routeId ==30300150
                || routeId == 30300154 || routeId == 30300156){
            // useTwoTabs is cleared after this call so that the tab setup further down, which
            // needs viewPager, is skipped for these routes.
            showSingleRoute(savedInstanceState);
            useTwoTabs = false;
        }
        else {
            if (useTwoTabs) {
                setContentView(R.layout.activity_route_twotab);

                // show two routes - two tab
                Bundle bundle1 = new Bundle();
                // Both tabs get the same route ID, and tabType 1 and 2 tell the fragments which
                // direction to show.
                bundle1.putInt("tabType", 1);
                bundle1.putInt("routeID", routeId);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("tabType", 2);
                bundle2.putInt("routeID", routeId);

                viewPager = (ViewPager) findViewById(R.id.viewpager);
                // Tab titles are the route's caption and remark, each followed by the direction
                // suffix string, in the same order as the fragments added below.
                String direct0Str = routeInfo.caption;
                String direct0String = direct0Str + getResources().getString(R.string.str_direction);
                String direct1Str = routeInfo.remark;
                String direct1String = direct1Str + getResources().getString(R.string.str_direction);

                TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);

                BusRouteFragment route0Frag = new BusRouteFragment();
                route0Frag.setArguments(bundle1);
                pagerAdapter.fragments.add(route0Frag);
                pagerAdapter.titles.add(direct0String);

                BusRouteFragment route1Frag = new BusRouteFragment();
                route1Frag.setArguments(bundle2);
                pagerAdapter.fragments.add(route1Frag);
                pagerAdapter.titles.add(direct1String);

                viewPager.setAdapter(pagerAdapter);
            }
            else {
                // show one route
                showSingleRoute(savedInstanceState);
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getResources().getDrawable(R.drawable.ic_down_ics);
        if (useTwoTabs) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }

        // The route title goes to the inherited setupToolbar, after setSupportActionBar has
        // installed the toolbar.
        setupToolbar(routeInfo.title);

        // With the floating refresh button on, btn_fab stands in for the toolbar refresh action.
        if (PrefsUtil.getBoolean("pref_floating_refresh_button", false, this)) {
            findViewById(R.id.btn_fab).setVisibility(View.VISIBLE);
        }

        routeFavorites = new BusRepository(this);

        loadBannerAd();
    }

    public final void showSingleRoute(Bundle bundle) {
        // The layout is set even on recreation; only the fragment creation is skipped.
        setContentView(R.layout.activity_route);
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding a new one here would stack a second copy.
        if(bundle!=null)
            return;
        // show one route
        Bundle args = new Bundle();
        args.putInt("tabType", 0);
        args.putInt("routeID", routeId);

        BusRouteFragment inbound = new BusRouteFragment();
        inbound.setArguments(args);

        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        transaction.replace(R.id.fragment_container, inbound);
        transaction.commit();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.route, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_favorite: {
                // Toggles the favorite. A route already stored is removed; otherwise a row with
                // its ID and title is inserted at routeUri and the store is marked as changed.
                if (routeFavorites.hasRoute(routeInfo.routeId)) {
                    routeFavorites.removeRoute(routeInfo.routeId);
                } else {
                    // add the route to the favorites
                    ContentValues values = new ContentValues();
                    values.put("route_id", Integer.valueOf(routeInfo.routeId));
                    values.put("route_name", routeInfo.title);
                    routeFavorites.resolver.insert(BusRepository.routeUri, values);
                    routeFavorites.markFavUpdated();
                    routeFavorites.hasRoute(routeInfo.routeId);
                }

                // Triggers onPrepareOptionsMenu so the star icon reflects the new favorite state.
                supportInvalidateOptionsMenu();

                return true;
            }
            case R.id.action_info: {
                RouteInfoDialog dialog = new RouteInfoDialog();
                // The dialog gets the launching intent's extras, which carry routeID.
                dialog.setArguments(getIntent().getExtras());
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                dialog.show(ft, "routeinfo");
                return true;
            }
            case R.id.action_refresh: {
                refreshFragments();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fab: {
                refreshFragments();
                break;
            }
        }
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The toolbar refresh item is dropped while the floating button is enabled, so only one
        // refresh control is offered.
        if (PrefsUtil.getBoolean("pref_floating_refresh_button", false, this)) {
            menu.removeItem(R.id.action_refresh);
        }

        try {
            if (routeFavorites.hasRoute(routeInfo.routeId)) {
                // getItem(0) relies on the favorite action being the first item of the route menu.
                // A filled star marks a stored route and an outlined star an unstored one.
                menu.getItem(0).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_star, null));
            } else {
                menu.getItem(0).setIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_star_border, null));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Asks every listed fragment for which isAdded() returns true to reload bus positions. Null entries
     * are skipped, and each remaining entry is cast to BusRouteFragment.
     */
    public final void refreshFragments()
    {

        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // In the two-tab layout every direction fragment the pager has added is reloaded, not only
        // the visible one.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) != null)
                if (fragmentList.get(i).isAdded()) {
                    BusRouteFragment Amulet = (BusRouteFragment) fragmentList.get(i);

                    Amulet.loadBusPositions();
                }
        }
    }
}
