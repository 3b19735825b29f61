/*
 * Robolectric tests of the search tabs on MainActivity's view pager. tab() starts the app from the
 * Intent Launch.downloadDb() returns, switches the pager and finds the page's SearchFragment by
 * the tag FragmentPagerAdapter gives each page. Each test types into that fragment's input, reads
 * the list back with rows() and taps a row with tap() to check the Intent it starts. Tab 1
 * searches routes; tab 2 searches stops by name or by number.
 */
package com.norriro;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.transit.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** Opens MainActivity on the given tab and returns that tab's search fragment. */
    static SearchFragment tab(int position) {
        Intent main = Launch.downloadDb();
        // Written with commit() before the activity is built, so anything MainActivity reads of
        // this flag while it is set up already sees true.
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putBoolean("alert_time_error", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.mViewPager.setCurrentItem(position);
        Launch.idle();
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>. A page
        // that was never created gives null, and the cast then returns null.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return (SearchFragment) f;
    }

    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Each row view is built fresh from the adapter with no convert view, and its newlines
        // become spaces. The trailing space in the expected strings comes from the newline that
        // ends the row's last text.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(Launch.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        return out.toString();
    }

    static Intent tap(SearchFragment f, int position) {
        f.listView.performItemClick(null, position, 0);
        // The Intent the hosting activity started because of the click, or null if the click
        // started nothing.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    @Test
    public void routeSearchListsMatchesAndOpensTheRoute() {
        SearchFragment f = tab(1);
        f.searchInput.setText("30");
        // Typing "30" leaves one route, 301. Tapping it must open RouteActivity for route ID
        // 30300045.
        assertEquals("301 서대전네거리 → 대덕테크노밸리 \n", rows(f.listView));
        Intent route = tap(f, 0);
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(30300045, route.getIntExtra("routeID", 0));
    }

    @Test
    public void stopSearchByNameOrIdOpensTheStopOrTheSameNameMap() {
        SearchFragment f = tab(2);
        f.searchInput.setText("대전역");
        assertEquals("대전역 11010 \n", rows(f.listView));
        // Tapping a name match opens FindNodeActivity with the name. A numeric search such as
        // 10510 lists the stop itself, and tapping it opens NodeActivity with the ID as a string.
        Intent same = tap(f, 0);
        assertEquals(FindNodeActivity.class.getName(), same.getComponent().getClassName());
        assertEquals("대전역", same.getStringExtra("nodeName"));
        f.searchInput.setText("10510");
        assertEquals("판암역 10510 \n", rows(f.listView));
        Intent stop = tap(f, 0);
        assertEquals(NodeActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("10510", stop.getStringExtra("nodeID"));
    }
}
