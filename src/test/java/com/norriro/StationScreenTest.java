/*
 * Tests TrainViewActivity and TrainTimeTableActivity under a faked clock. station() shifts the
 * default time zone through SubwayListTest.clock() so that local time reads a chosen weekday and
 * time, and restore() puts the real zone back after each test. shown() lays a screen out on a
 * 1080×4000 area and flattens its texts into newline-separated lines, which the tests compare
 * whole. Refreshes are driven by advancing the main looper five seconds. timetable() follows the
 * station screen's button to the Intent it started.
 */
package com.norriro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.BusRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station screen (next trains, refresh, favourite, day toggle) and its timetable (direction, day type). */
@RunWith(RobolectricTestRunner.class)
public class StationScreenTest {
    /**
     * Captured when the class loads, before any test shifts the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * The tail of a station screen that is not a favourite: the timetable button's text and the
     * hint. Adding the favourite drops the hint line.
     */
    private static final String HINT = "시간표\n자주 이용하는 역을 즐겨찾기에 추가하면 첫 화면에서 바로 볼 수 있습니다.\n";

    @After
    public void restore() {
        TimeZone.setDefault(ZONE);
    }

    /** Opens the station screen with the intent the subway list's long press starts, the clock reading this day and time. */
    private static ActivityController<TrainViewActivity> station(int id, String name, int day, int hour, int minute) {
        Launch.downloadDb();
        // The clock is set before setup(), so the very first minutes drawn already use the chosen
        // day and time.
        SubwayListTest.clock(day, hour, minute);
        // These are the same extra keys, stationID as an int and stationName, that SubwayListTest
        // checks on the long press's Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainViewActivity.class).putExtra("stationID", id).putExtra("stationName", name);
        return Robolectric.buildActivity(TrainViewActivity.class, intent).setup();
    }

    /** Opens the timetable with the intent the station screen's button starts. */
    private static TrainTimeTableActivity timetable(TrainViewActivity station) {
        station.findViewById(R.id.btnTimeTable).performClick();
        return Robolectric.buildActivity(TrainTimeTableActivity.class, shadowOf(station).getNextStartedActivity()).setup().get();
    }

    /** Lays the screen out (twice: a layout may post a change) and returns its texts. */
    private static String shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int pass = 0; pass < 2; pass++) {
            // The 4000 px height keeps rows from being cut off by the screen's height, so hours 5
            // to 24 all appear in the texts.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            Launch.idle();
        }
        return Launch.texts(root);
    }

    private static Spinner directions(Activity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Returns the toolbar's first direct Spinner child, or null if it has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof Spinner) return (Spinner) toolbar.getChildAt(i);
        return null;
    }

    /** Next trains both ways, the five-second refresh, day toggle, favourite toggle, the timetable by direction and day. */
    @Test
    public void nextTrainsRefreshFavouriteDayAndTimetable() {
        ActivityController<TrainViewActivity> controller = station(105, "중앙로", Calendar.WEDNESDAY, 10, 0);
        TrainViewActivity screen = controller.get();
        // At Wednesday 10:00:01 the screen lists trains at 10:04 and 10:14 towards 판암, and at
        // 10:08 and 10:18 towards 반석. The label reads 휴일 while the trains come ten minutes apart.
        assertEquals("중앙로\n휴일 시간표\n판암행\n4분\n판암행\n14분\n반석행\n8분\n반석행\n18분\n" + HINT, shown(screen));

        // Every five seconds while shown, not while paused.
        SubwayListTest.clock(Calendar.WEDNESDAY, 10, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // At 10:07:01 the 10:04 train has gone, so 10:14 and 10:24 show 7 and 17. The 10:08 train
        // is 59 s away and shows 곧 도착.
        assertEquals("중앙로\n휴일 시간표\n판암행\n7분\n판암행\n17분\n반석행\n곧 도착\n반석행\n11분\n" + HINT, shown(screen));
        // No refresh runs while paused, so at 10:09 the screen still shows the 10:07 minutes.
        controller.pause();
        SubwayListTest.clock(Calendar.WEDNESDAY, 10, 9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shown(screen).contains("판암행\n7분\n"));
        controller.resume();
        // resume() redraws without waiting for the timer. Minutes are rounded up: 10:14 seen from
        // 10:09:01 is 4 min 59 s away and shows 5.
        assertTrue(shown(screen).contains("판암행\n5분\n판암행\n15분\n"));

        shadowOf(screen).clickMenuItem(R.id.action_toggle_holy);
        // The toggle flips both the label and the data, still at 10:09:01. Trains at 10:16 and
        // 10:28 towards 판암 show 7 and 19, and trains at 10:14 and 10:26 towards 반석 show 5 and 17.
        assertEquals("중앙로\n평일 시간표\n판암행\n7분\n판암행\n19분\n반석행\n5분\n반석행\n17분\n" + HINT, shown(screen));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // Adding the favourite stores station 105 through BusRepository, swaps the icon to
        // ic_rating_important and drops the hint. The second click below reverses all three.
        shadowOf(screen).clickMenuItem(R.id.action_favorite);
        assertEquals("중앙로\n평일 시간표\n판암행\n7분\n판암행\n19분\n반석행\n5분\n반석행\n17분\n시간표\n", shown(screen));
        assertTrue(new BusRepository(screen).hasTrainNode(105));
        assertEquals(R.drawable.ic_rating_important, shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());
        shadowOf(screen).clickMenuItem(R.id.action_favorite);
        assertTrue(shown(screen).endsWith(HINT));
        assertFalse(new BusRepository(screen).hasTrainNode(105));
        assertEquals(R.drawable.ic_rating_not_important, shadowOf(toolbar.getMenu().findItem(R.id.action_favorite).getIcon()).getCreatedFromResId());

        // The timetable starts on today's day type and the first direction of the list, 판암.
        TrainTimeTableActivity table = timetable(screen);
        String rows = shown(table);
        // Each hour line is followed by its minutes line. Hour 5 has no minutes towards 판암 at 중앙로,
        // and hour 24 holds the 00:04 train after midnight.
        assertTrue(rows, rows.startsWith("판암 방향\n중앙로\n휴일 시간표\n시 / 분\n5\n6\n 04 14 24 34 44 54\n7\n 04 14 24 34 42 50 58\n"));
        assertTrue(rows, rows.endsWith("23\n 04 14 24 34 44 54\n24\n 04\n"));
        // Index 1 is 반석. The header and the rows follow the chosen direction.
        directions(table).setSelection(1);
        rows = shown(table);
        assertTrue(rows, rows.startsWith("반석 방향\n중앙로\n휴일 시간표\n시 / 분\n5\n 38 48 58\n6\n 08 18 28 38 48 58\n7\n 08 16 24 32 40 48 56\n"));
        assertTrue(rows, rows.endsWith("23\n 08 18 28 38(정부청사행)\n"));
        // menu_train_turn switches the timetable's day type and keeps the chosen direction, 반석.
        // The spacing changes from ten minutes to twelve.
        shadowOf(table).clickMenuItem(R.id.menu_train_turn);
        rows = shown(table);
        assertTrue(rows, rows.startsWith("반석 방향\n중앙로\n평일 시간표\n시 / 분\n5\n 38 50\n6\n 02 14 26 38 50\n7\n 02 14 26 38 50\n"));
        assertTrue(rows, rows.endsWith("23\n 02 14 26 38(정부청사행)\n"));
    }

    /** A direction with no train left shows no minutes, also on a screen that stays open. */
    @Test
    public void noMinutesAfterTheLastTrain() {
        // On Saturday at 23:20:01 the 23:30 train shows as 10 min under 정부청사행, and 반석행 has no
        // minutes. By 23:36 that train has gone, and its heading falls back to 판암행 with no
        // minutes.
        TrainViewActivity screen = station(122, "반석", Calendar.SATURDAY, 23, 20).get();
        assertEquals("반석\n평일 시간표\n정부청사행\n10분\n반석행\n" + HINT, shown(screen));
        SubwayListTest.clock(Calendar.SATURDAY, 23, 36);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("반석\n평일 시간표\n판암행\n반석행\n" + HINT, shown(screen));
    }

    /** The end stations keep their one direction; the centre note marks the last hour towards an end past 정부청사 only. */
    @Test
    public void timetableRows() {
        // 판암 is a line end, so its picker holds only 반석. Trains leave every ten minutes from 5:30.
        TrainTimeTableActivity table = timetable(station(101, "판암", Calendar.WEDNESDAY, 12, 0).get());
        String rows = shown(table);
        assertEquals(1, directions(table).getCount());
        assertTrue(rows, rows.startsWith("반석 방향\n판암\n휴일 시간표\n시 / 분\n5\n 30 40 50\n6\n 00 10 20 30 40 50\n"));
        assertTrue(rows, rows.endsWith("23\n 00 10 20 30(정부청사행)\n"));

        // At 정부청사 itself, the 23 o'clock row ends at 50 with no note. A Sunday gives the
        // twelve-minute spacing under the 평일 label.
        table = timetable(station(112, "정부청사", Calendar.SUNDAY, 12, 0).get());
        rows = shown(table);
        assertTrue(rows, rows.startsWith("판암 방향\n정부청사\n평일 시간표\n시 / 분\n5\n 50\n6\n 02 14 26 38 50\n"));
        assertTrue(rows, rows.endsWith("23\n 02 14 26 38 50\n"));
    }
}
