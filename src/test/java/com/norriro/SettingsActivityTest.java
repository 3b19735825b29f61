/*
 * Drives SettingsActivity the way a user reaches it: the main menu's settings item starts it, and
 * the test builds it from that started Intent. The test finds the preference ListView under
 * android.R.id.list and clicks rows it picks by title. Two switches are checked through PrefsUtil.
 * Six entry rows must each start an activity that the package manager resolves. The two notice
 * screens are then built directly and checked on their own.
 */
package com.norriro;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.prefs.PrefsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the main menu: its switches land where the screens read them, its entries open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    static int row(ListView list, String title) {
        // Matches the first item whose toString starts with the title, so a row whose text adds a
        // summary after its title still matches. A missing title throws an AssertionError that
        // names it.
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i).toString().startsWith(title)) return i;
        throw new AssertionError(title);
    }

    static Intent click(SettingsActivity settings, ListView list, String title) {
        int i = row(list, title);
        // Passes the row's built view, its position and its item id, the same arguments a real tap
        // would pass to the click handling.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void settingsSwitchesAndEntries() {
        MainActivity main = MainActivityTest.main();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_setting));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Launch.idle();
        ListView list = settings.getWindow().getDecorView().findViewById(android.R.id.list);

        // Each switch is read with its starting value as the fallback. The assertion after the
        // click can only pass if the click stored the flipped value.
        assertFalse(PrefsUtil.getBoolean("pref_show_node_id", false, settings));
        click(settings, list, "정류장 ID 표시");
        assertTrue(PrefsUtil.getBoolean("pref_show_node_id", false, settings));
        assertTrue(PrefsUtil.getBoolean("pref_route_tab", true, settings));
        click(settings, list, "노선을 방향별 탭으로 보기");
        assertFalse(PrefsUtil.getBoolean("pref_route_tab", true, settings));

        String[] titles = {"시내버스 분실물", "도시철도 분실물", "즐겨찾기 백업/복원", "위치정보 이용동의", "공지사항", "이벤트 안내"};
        List<String> opened = new ArrayList<>();
        for (String title : titles) {
            Intent intent = click(settings, list, title);
            // resolveActivity returns null when no declared activity matches the Intent, so each
            // entry's target must exist in the manifest.
            assertNotNull(title, settings.getPackageManager().resolveActivity(intent, 0));
            opened.add(intent.getComponent().getShortClassName());
        }
        // Compared pairwise with titles: 공지사항 opens MigrationNoticeActivity and 이벤트 안내 opens
        // NoticeActivity.
        assertEquals(Arrays.asList(".LostBusActivity", ".LostTrain", ".BackupActivity", ".AgreeUseLocationActivity",
                ".MigrationNoticeActivity", ".NoticeActivity"), opened);
    }

    @Test
    public void noticesShowTheirContent() {
        MigrationNoticeActivity migration = Robolectric.buildActivity(MigrationNoticeActivity.class).setup().get();
        assertEquals("공지사항", migration.getSupportActionBar().getTitle().toString());

        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        WebView web = notice.findViewById(R.id.webview);
        assertEquals("https://djzerofe.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The banner opt-out must report the item as handled, finish the screen and store
        // zero_festival_2024. The flag is read with false as the fallback, so only a real write
        // passes.
        assertTrue(notice.onOptionsItemSelected(new RoboMenuItem(R.id.action_no_more_banner)));
        assertTrue(notice.isFinishing());
        assertTrue(PrefsUtil.getBoolean("zero_festival_2024", false, notice));
    }
}
