package com.norriro;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.Menu;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.UserNodeUri;
import app.prefs.PrefsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch (DownloadDB to MainActivity), the four tabs and the main menu, and the view link. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** An installed transit database of the given version: only its info table, as DbManager reads it. */
    static void installDb(int version) {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("norriro.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE info (_ID INTEGER PRIMARY KEY, version INTEGER)");
        db.execSQL("INSERT INTO info VALUES (1, ?)", new Object[]{version});
        db.close();
    }

    static void favouriteStop(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("node_id", id);
        values.put("node_name", name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(UserNodeUri.CONTENT_URI, values);
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup().get();
        Launch.idle();
        return main;
    }

    static AlertDialog dialog(MainActivity main, String tag) {
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void freshInstallOpensMainAndNoticeShowsUntilOk() {
        AlertDialog notice = dialog(main(), "ImportantNoticeDialog");
        assertTrue(Launch.texts(notice.getWindow().getDecorView()).contains("시간오차에 대하여"));
        notice.cancel();
        assertNotNull("cancelled, not confirmed", dialog(main(), "ImportantNoticeDialog"));

        Button ok = dialog(main(), "ImportantNoticeDialog").getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("확인", ok.getText().toString());
        ok.performClick();
        Launch.idle();
        assertNull(dialog(main(), "ImportantNoticeDialog"));
    }

    @Test
    public void updateKeepsFavouritesAndListsDeletedStops() {
        installDb(200);
        favouriteStop("11010", "대전역");
        favouriteStop("99990", "옛 터미널");
        MainActivity main = main();

        AlertDialog deleted = dialog(main, "DeleteNodesAlertDialog");
        assertTrue(Launch.texts(deleted.getWindow().getDecorView()).contains(" - 옛 터미널\n"));
        assertNull("the notice waits for the next launch", dialog(main, "ImportantNoticeDialog"));
        try (android.database.Cursor c = main.getContentResolver().query(UserNodeUri.CONTENT_URI, new String[]{"node_id"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("11010", c.getString(0));
        }
    }

    @Test
    public void fourTabsAndMainMenu() {
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "alert_time_error", true);
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        String[] titles = {"즐겨찾기", "노선", "정류장", "지하철"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            Launch.idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            assertTrue(page.isResumed() && page.getUserVisibleHint() && page.getView().isShown());
        }

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_setting, 0));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PrefsUtil.putBoolean(main, "agree_location_info_v1", true);
        assertTrue(menu.findItem(R.id.menu_location).isVisible());
        assertTrue(menu.performIdentifierAction(R.id.menu_location, 0));
        assertEquals(MyLocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.performIdentifierAction(R.id.menu_search, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void viewLinkOpensRouteOrStop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup();
        MainActivity main = controller.get();
        String[][] links = {
                {"norriro://route/30300001", RouteActivity.class.getName(), "routeID", "30300001"},
                {"norriro://node/10510", NodeActivity.class.getName(), "nodeID", "10510"},
                {"norriro://node/11010", FindNodeActivity.class.getName(), "nodeName", "대전역"}};
        for (String[] link : links) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]));
            assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
            controller.newIntent(view);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(link[1], started.getComponent().getClassName());
            assertEquals(link[3], String.valueOf(started.getExtras().get(link[2])));
        }
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("norriro://node/99990")));
        assertNull("an unknown stop opens nothing", shadowOf(main).getNextStartedActivity());
    }
}
