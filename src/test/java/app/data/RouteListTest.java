/*
 * Tests RouteList on the data DownloadDB provides. filter fills filteredRoutes in a fixed group
 * order. The route behind temp_17 appears only when that preference is true. A query first matches
 * titles that start with it once their label is skipped, then titles that merely contain it,
 * listing each route only once.
 */
package app.data;

import app.busroute.NodeInfo;

import com.norriro.DownloadDB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RouteListTest {
    DownloadDB activity;

    @Before
    public void install() {
        activity = Robolectric.buildActivity(DownloadDB.class).setup().get();
    }

    static String titles(RouteList list, String query) {
        // filter replaces filteredRoutes on each call, so one list answers the queries below
        // without earlier results building up.
        list.filter(query);
        StringBuilder out = new StringBuilder();
        for (Object route : list.filteredRoutes) out.append(out.length() > 0 ? " " : "").append(((NodeInfo) route).title);
        return out.toString();
    }

    @Test
    public void typeGroupsComeInFixedOrderAndTheTempRouteOnlyByItsFlag() {
        assertEquals("B1 급행1 마을1 102 301", titles(new RouteList(activity), ""));
        // commit writes synchronously, so the RouteList built next sees the flag.
        activity.getSharedPreferences("share_data", 0).edit().putBoolean("temp_17", true).commit();
        assertEquals("B1 급행1 마을1 첨단2 102 301", titles(new RouteList(activity), ""));
    }

    @Test
    public void prefixMatchesSkipTheLabelsThenMidTitleMatchesFollowOnce() {
        activity.getSharedPreferences("share_data", 0).edit().putBoolean("temp_17", true).commit();
        RouteList list = new RouteList(activity);
        // "1" starts B1, 급행1 and 마을1 once their labels are skipped and starts 102 outright; 301
        // only contains it, so it comes last.
        assertEquals("B1 급행1 마을1 102 301", titles(list, "1"));
        assertEquals("첨단2 102", titles(list, "2"));
        // No title starts with 0, so only titles that contain it remain, in group order.
        assertEquals("102 301", titles(list, "0"));
        assertEquals("급행1", titles(list, "급"));
        assertEquals("", titles(list, "9"));
    }
}
