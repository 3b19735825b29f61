/*
 * Robolectric tests of the app's start-up and main screen. main() runs DownloadDB, feeds the
 * intent it starts into MainActivity, then drains the looper so that dialogs posted at start are
 * attached. installDb and favouriteStop seed an older database and saved stops before launch,
 * which drives the update path. Dialogs are found by their fragment tags. Search is driven through
 * the content provider, action and data base that res/xml/searchable names, as the search
 * framework would drive it.
 */
package com.norriro;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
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
import org.xmlpull.v1.XmlPullParser;

import app.data.UserNodeUri;
import app.prefs.PrefsUtil;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch (DownloadDB to MainActivity), the four tabs and the main menu, and the search. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** An installed transit database of the given version: only its info table, as DbManager reads it. */
    static void installDb(int version) {
        // getDatabasePath gives the file under the app's databases directory.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("norriro.sqlite");
        // In a fresh test sandbox that directory may not exist yet, and opening the file would
        // fail without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE info (_ID INTEGER PRIMARY KEY, version INTEGER)");
        // Row id 1 carries the version, and the bound argument stores it as an integer value.
        db.execSQL("INSERT INTO info VALUES (1, ?)", new Object[]{version});
        db.close();
    }

    /**
     * Inserts a saved stop through the content resolver at UserNodeUri.CONTENT_URI, keyed by
     * node_id and carrying its display name. Calling it before main() puts the stop in place
     * before DownloadDB runs.
     */
    static void favouriteStop(String id, String name) {
        ContentValues values = new ContentValues();
        values.put("node_id", id);
        values.put("node_name", name);
        RuntimeEnvironment.getApplication().getContentResolver().insert(UserNodeUri.CONTENT_URI, values);
    }

    static MainActivity main() {
        // MainActivity receives the intent that DownloadDB starts, so anything DownloadDB puts on
        // it reaches MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup().get();
        // Dialog fragments are committed on the main looper, so idling lets the notice or the
        // deleted-stops dialog attach before callers look them up.
        Launch.idle();
        return main;
    }

    /**
     * Returns null when no fragment has that tag, which the tests use to assert that a dialog is
     * gone.
     */
    static AlertDialog dialog(MainActivity main, String tag) {
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void freshInstallOpensMainAndNoticeShowsUntilOk() {
        // Each call to main() is a new launch, and the notice must show on every launch until it
        // is confirmed.
        AlertDialog notice = dialog(main(), "ImportantNoticeDialog");
        assertTrue(Launch.texts(notice.getWindow().getDecorView()).contains("시간오차에 대하여"));
        // Cancelling must not count as agreeing, so the next launch still finds the notice.
        notice.cancel();
        assertNotNull("cancelled, not confirmed", dialog(main(), "ImportantNoticeDialog"));

        Button ok = dialog(main(), "ImportantNoticeDialog").getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("확인", ok.getText().toString());
        ok.performClick();
        Launch.idle();
        // After OK, the next launch shows no notice, so the confirmation is kept across launches.
        assertNull(dialog(main(), "ImportantNoticeDialog"));
    }

    @Test
    public void updateKeepsFavouritesAndListsDeletedStops() {
        // With an installed database at version 200 already present, DownloadDB takes the update
        // path in this test.
        installDb(200);
        favouriteStop("11010", "대전역");
        // Only 11010 survives the update: 99990 is dropped from the favourites and named in the
        // deleted-stops dialog.
        favouriteStop("99990", "옛 터미널");
        MainActivity main = main();

        AlertDialog deleted = dialog(main, "DeleteNodesAlertDialog");
        assertTrue(Launch.texts(deleted.getWindow().getDecorView()).contains(" - 옛 터미널\n"));
        // On an update the deleted-stops dialog is shown and the notice is not.
        assertNull("the notice waits for the next launch", dialog(main, "ImportantNoticeDialog"));
        // The cursor reads the favourites table itself, so it checks what was kept as well as what
        // was listed.
        try (android.database.Cursor c = main.getContentResolver().query(UserNodeUri.CONTENT_URI, new String[]{"node_id"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("11010", c.getString(0));
        }
    }

    @Test
    public void fourTabsAndMainMenu() {
        // alert_time_error is set before launch, so start-up dialogs tied to it do not cover the
        // tabs.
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
            // A ViewPager fragment adapter tags each page android:switcher:<pager id>:<position>,
            // which lets the page for each index be looked up here.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            // The selected page must be resumed, flagged visible to the user, and actually shown.
            assertTrue(page.isResumed() && page.getUserVisibleHint() && page.getView().isShown());
        }

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_setting, 0));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With location consent stored, the location item is visible and opens MyLocationActivity
        // at once instead of a consent dialog.
        PrefsUtil.putBoolean(main, "agree_location_info_v1", true);
        assertTrue(menu.findItem(R.id.menu_location).isVisible());
        assertTrue(menu.performIdentifierAction(R.id.menu_location, 0));
        assertEquals(MyLocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The search item reports it was handled but starts no activity, so it acts inside
        // MainActivity.
        assertTrue(menu.performIdentifierAction(R.id.menu_search, 0));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Search: the suggestions, asked for and picked as the search framework does from res/xml/searchable, open the route or stop. */
    @Test
    public void searchSuggestionsOpenRouteOrStop() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup();
        MainActivity main = controller.get();
        // The root element of the searchable XML carries the suggestion authority, the intent
        // action and the intent data base, and the loop below skips to that first start tag.
        XmlResourceParser searchable = main.getResources().getXml(R.xml.searchable);
        while (searchable.next() != XmlPullParser.START_TAG) ;
        String ns = "http://schemas.android.com/apk/res/android";
        Uri suggest = Uri.parse("content://" + searchable.getAttributeValue(ns, "searchSuggestAuthority") + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // Each pick holds the typed text, the two expected suggestion lines, the activity the pick
        // must open, and the name and value of the extra it must carry. The shared stop name 대전역
        // opens FindNodeActivity by name, while a route or a unique stop opens its own screen by
        // id.
        String[][] picks = {
                {"10", "102", "판암역 → 반석역", RouteActivity.class.getName(), "routeID", "30300002"},
                {"판암", "판암역", "10510", NodeActivity.class.getName(), "nodeID", "10510"},
                {"대전역", "대전역", "11010", FindNodeActivity.class.getName(), "nodeName", "대전역"}};
        for (String[] pick : picks) {
            String id = null;
            try (Cursor rows = main.getContentResolver().query(Uri.withAppendedPath(suggest, pick[0]), null, null, null, null)) {
                // The loop goes through every row and keeps the id of the last row whose two lines
                // both match. If none match, id stays null and the intent data ends in /null.
                while (rows.moveToNext()) {
                    if (pick[1].equals(rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)))
                            && pick[2].equals(rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2)))) {
                        id = rows.getString(rows.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
                    }
                }
            }
            // A picked suggestion reaches the activity as a new intent with the searchable's
            // action and with data made of its base, a slash and the row's intent data id.
            // setComponent sends that intent to this MainActivity.
            controller.newIntent(new Intent(searchable.getAttributeValue(ns, "searchSuggestIntentAction"),
                    Uri.parse(searchable.getAttributeValue(ns, "searchSuggestIntentData") + "/" + id)).setComponent(main.getComponentName()));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(pick[3], started.getComponent().getClassName());
            assertEquals(pick[5], String.valueOf(started.getExtras().get(pick[4])));
        }
        // A text that matches nothing gives an empty cursor rather than null.
        try (Cursor none = main.getContentResolver().query(Uri.withAppendedPath(suggest, "없는곳"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
    }
}
