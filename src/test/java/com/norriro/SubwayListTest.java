/*
 * Tests the subway station list, a StationListFragment on MainActivity's tab index 3, under a
 * faked clock. openTab() starts the app, selects the tab and finds the fragment among the
 * activity's fragments. restore() undoes the two pieces of global state the tests change: the
 * default time zone and the static selectedPosition. clock() is shared with StationScreenTest. It
 * fakes the time by choosing a default zone offset, so code that reads local time sees the
 * requested moment while System.currentTimeMillis stays real.
 */
package com.norriro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.transit.StationListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The subway tab: stations, next trains on a tap, the station screen on a long press, the tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class SubwayListTest {
    private static final TimeZone ZONE = TimeZone.getDefault();
    private FragmentActivity main;
    private StationListFragment list;

    /** The app's clock (the default zone's local time) reads this day and time, one second past, from now on. */
    static void clock(int dayOfWeek, int hour, int minute) {
        // Takes the current instant in a UTC calendar, overwrites the weekday, hour, minute and
        // second within that week, and turns the difference into a fixed zone offset. For example,
        // at Monday 09:00:30 UTC, asking for Wednesday 10:00 gives an offset of 2 days 59 min 31
        // s. The offset is fixed, so the faked clock keeps ticking with real time.
        long now = System.currentTimeMillis();
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        at.setTimeInMillis(now);
        at.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 1);
        TimeZone.setDefault(new SimpleTimeZone((int) (at.getTimeInMillis() - now), "test"));
    }

    @Before
    public void openTab() {
        main = (FragmentActivity) Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        Launch.idle();
        // If several StationListFragments exist, the last one wins. If the tab created none, list
        // stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof StationListFragment) list = (StationListFragment) f;
    }

    @After
    public void restore() {
        TimeZone.setDefault(ZONE);
        // selectedPosition is static, so without this reset a row selected in one test would still
        // be selected in the next.
        StationListFragment.selectedPosition = -1;
    }

    /** Lays the whole list out and returns its rows' texts, or the one row's at position (-1: all). */
    private String shown(int position) {
        ListView view = list.getListView();
        // The 4000 px height lets all 22 stations get laid-out row views. getChildAt(position)
        // matches list positions because the list starts at the top.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return Launch.texts(position < 0 ? view : view.getChildAt(position));
    }

    /** Taps the station at position and returns what its row shows. */
    private String tap(int position) {
        shadowOf(list.getListView()).performItemClick(position);
        Launch.idle();
        return shown(position);
    }

    /** The stations, a tap's next trains, the long press's station screen, the tip dialog from the button. */
    @Test
    public void stationsTapLongPressAndTip() {
        String all = shown(-1);
        // The 22 stations run from 판암 (id 101) to 반석 (id 122), so position 4 is 중앙로 (105) and
        // position 12 is 갈마 (113).
        assertTrue(all, all.startsWith("판암\n신흥\n대동\n대전역\n중앙로\n") && all.endsWith("지족\n반석\n"));
        assertEquals(22, list.getListView().getCount());

        clock(Calendar.WEDNESDAY, 10, 0);
        // These are the same 4 and 8 minutes the station screen shows at Wednesday 10:00.
        assertEquals("중앙로\n판암행 4분\n반석행 8분\n", tap(4));

        ListView view = list.getListView();
        // The listener is called directly with position and id 4. It must return true and start
        // TrainViewActivity for 중앙로.
        assertTrue(view.getOnItemLongClickListener().onItemLongClick(view, view.getChildAt(4), 4, 4));
        Intent station = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainViewActivity.class.getName(), station.getComponent().getClassName());
        assertEquals(105, station.getIntExtra("stationID", -1));
        assertEquals("중앙로", station.getStringExtra("stationName"));

        View fab = list.getView().findViewById(R.id.btn_fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Launch.idle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Launch.texts(tip.getWindow().getDecorView()).contains("역을 길게 누르면"));
        // Confirming the tip hides the button and stores new_feature_station_longclick_action in
        // share_data. The flag is read with false as the fallback, so only a real write passes.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals(View.GONE, fab.getVisibility());
        assertTrue(main.getSharedPreferences("share_data", 0).getBoolean("new_feature_station_longclick_action", false));
    }

    /** Lets the list's five-second refresh run once and returns what the row at position shows. */
    private String refresh(int position) {
        // Advances the main looper's clock five seconds, which runs the refresh the list scheduled
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shown(position);
    }

    /** Next-train minutes by day type, within the hour, from the next hour (24 after midnight) and after the last train. */
    @Test
    public void nextTrainMinutes() {
        clock(Calendar.SATURDAY, 10, 1);
        // On Saturday at 10:01:01, 판암행 shows 3 and 반석행 shows 곧 도착. After the clock moves to
        // Wednesday and one refresh runs, the weekday trains at 10:04 and 10:08 show 3 and 7.
        assertEquals("중앙로\n판암행 3분\n반석행 곧 도착\n", tap(4));
        clock(Calendar.WEDNESDAY, 10, 1);
        assertEquals("중앙로\n판암행 3분\n반석행 7분\n", refresh(4));
        clock(Calendar.WEDNESDAY, 23, 50);
        // At 23:50:01 the 23:54 train towards 판암 shows 4, and no train is left towards 반석, shown
        // as -. At 23:56:01 the next train is 00:04 (hour 24 in the timetable), 7 min 59 s away,
        // so it shows 8.
        assertEquals("중앙로\n판암행 4분\n반석행 -\n", refresh(4));
        clock(Calendar.WEDNESDAY, 23, 56);
        assertEquals("중앙로\n판암행 8분\n반석행 -\n", refresh(4));
        // A station's last train of the night is shown as going to the centre: up above 112, down below it.
        clock(Calendar.WEDNESDAY, 23, 45);
        // 시청 is position 10 (111), just below 112, and 갈마 is position 12 (113), just above it.
        assertEquals("시청\n판암행 7분\n정부청사행 5분\n", tap(10));
        assertEquals("갈마\n정부청사행 3분\n반석행 9분\n", tap(12));
        // Out of service hours the refresh stops and the station's timetable opens instead.
        clock(Calendar.WEDNESDAY, 3, 0);
        // The refresh finds no service: the row drops its minutes, a toast shows, and the
        // station's timetable opens for 113. The selection is also cleared, so after the clock
        // returns to 10:00 the next refresh still shows only the name.
        assertEquals("갈마\n", refresh(12));
        assertEquals("지하철 운행시간이 아닙니다.", ShadowToast.getTextOfLatestToast());
        Intent table = shadowOf(main).getNextStartedActivity();
        assertEquals(TrainTimeTableActivity.class.getName(), table.getComponent().getClassName());
        assertEquals(113, table.getIntExtra("stationID", -1));
        assertEquals(-1, StationListFragment.selectedPosition);
        clock(Calendar.WEDNESDAY, 10, 0);
        assertEquals("갈마\n", refresh(12));
    }
}
