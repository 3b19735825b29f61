/*
 * Robolectric tests of RouteActivity for route 30300001 in both of its layouts. With direction
 * tabs there is one BusRouteFragment per direction, with tabType 1 and 2; with pref_route_tab off
 * there is a single fragment with tabType 0. tab() finds a fragment by tabType and flattens its
 * view, and the tests wait on that text while StandIn.movable shifts a bus between refreshes. The
 * banner's place in the layout is checked against the list and the floating button.
 */
package com.norriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.data.BusRepository;
import app.prefs.PrefsUtil;
import app.transit.BusRouteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The route screen, as direction tabs or one list, marks where the stand-in server's buses
 * are (registered low-floor plates as such), follows a bus moved in the data on a refresh by menu
 * or floating button, toggles the favourite and shows the route info.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    @Rule public final StandIn standIn = StandIn.movable();

    /**
     * routeID is passed as an int extra, unlike the string nodeID used for stops.
     */
    static RouteActivity open(int routeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class).putExtra("routeID", routeId);
        return Robolectric.buildActivity(RouteActivity.class, intent).setup().get();
    }

    static String tab(RouteActivity route, int tabType) {
        for (Fragment f : route.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is read as a BusRouteFragment. A tab that is not built
            // yet gives empty text, so the awaits keep waiting until it exists.
            if (((BusRouteFragment) f).tabType == tabType) return Launch.texts(f.getView());
        }
        return "";
    }

    @Test
    public void directionTabsMarkBusesAndRefreshByMenu() throws Exception {
        Launch.downloadDb();
        RouteActivity route = open(30300001);
        String screen = Launch.texts(route.getWindow().getDecorView());
        // The screen opens with the route name and then the two direction titles.
        assertTrue(screen, screen.startsWith("급행1\n대전역 방향\n충남대학교 방향\n"));
        // The banner sits at the bottom of root, and its listener heard that no ad came.
        assertEquals(route.findViewById(R.id.root), route.adView.getParent());
        assertTrue(ShadowLog.getLogsForTag("Cauly Log").get(0).msg.startsWith("failed to receive"));
        // The list ends where the banner begins.
        assertTrue(route.viewPager.getBottom() <= route.adView.getTop());
        // A tab row shows the stop name and then the plate of the bus at that stop.
        StandIn.await(() -> tab(route, 1).contains("정부청사\n대전71자4410\n"));
        // The second direction loads when it is shown.
        route.viewPager.setCurrentItem(1);
        // The second direction's bus with a registered low-floor plate is tagged 저상.
        StandIn.await(() -> tab(route, 2).contains("서대전네거리\n대전75자1234 저상\n"));
        assertTrue(tab(route, 2).startsWith("대전역\n대전71자4411\n중앙로역\n서대전네거리\n"));

        // After 대전75자1234 is moved to position 5 and the screen is refreshed by menu, its plate
        // shows at 정부청사 and no longer at 서대전네거리.
        standIn.moveBus("대전75자1234", 5);
        shadowOf(route).clickMenuItem(R.id.action_refresh);
        StandIn.await(() -> tab(route, 2).contains("정부청사\n대전75자1234 저상\n"));
        assertFalse(tab(route, 2).contains("서대전네거리\n대전75자1234"));

        // Toggling the favourite item adds the route and then removes it, read back through a
        // separate BusRepository.
        BusRepository favourites = new BusRepository(route);
        shadowOf(route).clickMenuItem(R.id.action_favorite);
        assertTrue(favourites.hasRoute(30300001));
        shadowOf(route).clickMenuItem(R.id.action_favorite);
        assertFalse(favourites.hasRoute(30300001));

        shadowOf(route).clickMenuItem(R.id.action_info);
        Launch.idle();
        String info = Launch.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The info dialog's text must include its title and the values 05:30 and 27 km.
        assertTrue(info, info.contains("노선 정보\n") && info.contains("05:30") && info.contains("27 km"));
    }

    @Test
    public void oneListRefreshedByFloatingButton() throws Exception {
        Launch.downloadDb();
        // With tabs off there is a single list with tabType 0, and the floating refresh button
        // takes the place of the toolbar's refresh item, which is then absent.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "pref_route_tab", false);
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "pref_floating_refresh_button", true);
        RouteActivity route = open(30300001);
        StandIn.await(() -> tab(route, 0).contains("서대전네거리\n대전75자1234 저상\n"));
        assertTrue(tab(route, 0), tab(route, 0).startsWith("대전역\n대전71자4411\n중앙로역\n서대전네거리\n"));
        assertEquals(null, ((Toolbar) route.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_refresh));

        // After the bus is moved to position 4 and the floating button is tapped, its plate shows
        // at 시청.
        standIn.moveBus("대전75자1234", 4);
        route.findViewById(R.id.btn_fab).performClick();
        StandIn.await(() -> tab(route, 0).contains("시청\n대전75자1234 저상\n"));
        // The button stays visible after it has refreshed.
        assertEquals(View.VISIBLE, route.findViewById(R.id.btn_fab).getVisibility());
        // The list and the button end where the banner begins.
        int bannerTop = route.adView.getTop();
        assertTrue(route.findViewById(R.id.fragment_container).getBottom() <= bannerTop && route.findViewById(R.id.btn_fab).getBottom() <= bannerTop);
    }
}
