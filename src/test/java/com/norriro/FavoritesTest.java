/*
 * Robolectric tests of the favourites screen and the user database. add inserts a row keyed by
 * route_id or node_id, and reloaded waits until FavoriteFragment's background reload has reached
 * the list. The first test fills the user tables, opens MainActivity and checks the grouped list,
 * taps, renaming, three kinds of deletion and how a reload reaches the list view. The second
 * builds a version 1 database by hand and checks that BusRepository serves its numeric stop ids as
 * zero-padded text.
 */
package com.norriro;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.busroute.ArrivalInfo;
import app.data.BusRepository;
import app.data.UserNodeUri;
import app.data.UserRouteUri;
import app.data.UserTrainUri;
import app.dialog.EditFavoriteNodeDialog;
import app.transit.FavoriteFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    static void add(ContentResolver resolver, android.net.Uri uri, String key, Object id, String name) {
        ContentValues values = new ContentValues();
        // An Integer id is stored as a number; anything else must be a String or the cast fails.
        if (id instanceof Integer) values.put(key, (Integer) id); else values.put(key, (String) id);
        // The name column is route_name only for route_id keys, so station rows keyed by node_id
        // also get node_name.
        values.put(key.equals("route_id") ? "route_name" : "node_name", name);
        resolver.insert(uri, values);
    }

    /** Waits for FavoriteFragment's reload thread and the refresh it posts, which clears pref_fav_updated. */
    static void reloaded() throws InterruptedException {
        Launch.idle();
        // Up to 500 polls 10 ms apart, about 5 seconds. A missing flag reads as true and keeps the
        // loop waiting, and a timeout returns quietly so the next assertion fails instead.
        for (int i = 0; i < 500 && RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).getBoolean("pref_fav_updated", true); i++) {
            Thread.sleep(10);
            Launch.idle();
        }
    }

    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Each row, headers included, is built fresh through the adapter with no recycled view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(Launch.texts(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    @Test
    public void listsOpensRenamesAndDeletes() throws Exception {
        Intent main = Launch.downloadDb();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserted out of display order, so the assertion below shows that the screen sorts them
        // itself.
        add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300045, "301");
        add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300128, "B1");
        add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300002, "102");
        add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300001, "급행1");
        add(resolver, UserNodeUri.CONTENT_URI, "node_id", "10510", "판암역");
        add(resolver, UserNodeUri.CONTENT_URI, "node_id", "11010", "대전역");
        add(resolver, UserTrainUri.CONTENT_URI, "node_id", 104, "대전역");
        RuntimeEnvironment.getApplication().getSharedPreferences("share_data", 0).edit().putBoolean("alert_time_error", true).commit();

        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        FavoriteFragment fav = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FavoriteFragment) fav = (FavoriteFragment) f;
        reloaded();
        ListView list = fav.getListView();
        // Stops by name, then routes by route id, then stations, each under its header.
        assertEquals("정류장\n대전역\n판암역\n노선\n급행1\n102\n301\nB1\n지하철\n대전역\n", rows(list));

        // A tap opens the route, stop or station screen.
        list.performItemClick(null, 5, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30300002, next.getIntExtra("routeID", 0));
        list.performItemClick(null, 1, 0);
        assertEquals("11010", shadowOf(activity).getNextStartedActivity().getStringExtra("nodeID"));
        // Position 9 is the 대전역 station under 지하철, which opens with stationID 104.
        list.performItemClick(null, 9, 0);
        assertEquals(104, shadowOf(activity).getNextStartedActivity().getIntExtra("stationID", 0));

        // Long press on 판암역, rename it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the long-press menu renames; its dialog is found by the tag editFromFav.
        shadowOf(menu).clickOnItem(0);
        Launch.idle();
        EditFavoriteNodeDialog edit = (EditFavoriteNodeDialog) activity.getSupportFragmentManager().findFragmentByTag("editFromFav");
        assertEquals("판암역", edit.nameEditText.getText().toString());
        edit.nameEditText.setText("집앞 판암역");
        ((AlertDialog) edit.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reloaded();
        assertEquals("정류장\n대전역\n집앞 판암역\n노선\n급행1\n102\n301\nB1\n지하철\n대전역\n", rows(list));

        // Long press on 대전역 (the stop), delete it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // Stops are deleted straight from menu item 1, with no confirmation, unlike the route and
        // station below.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        reloaded();
        // Long press on route 301, confirm delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 5, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reloaded();
        // Long press on the station, confirm delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 7, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        reloaded();
        // The 지하철 header disappears with its last station.
        assertEquals("정류장\n집앞 판암역\n노선\n급행1\n102\nB1\n", rows(list));
        Cursor c = resolver.query(UserTrainUri.CONTENT_URI, null, null, null, null);
        // The station is gone from the table as well as from the list.
        assertEquals(0, c.getCount());
        c.close();

        // A reload builds the rows apart: the shown list changes on the main thread, with the refresh that tells the list view.
        add(resolver, UserNodeUri.CONTENT_URI, "node_id", "08830", "신탄진역");
        fav.reloadTask.run();
        assertEquals("정류장\n집앞 판암역\n노선\n급행1\n102\nB1\n", rows(list));
        // Running the posted work applies the rebuilt rows, and 신탄진역 sorts before 집앞 판암역 by name.
        Launch.idle();
        assertEquals("정류장\n신탄진역\n집앞 판암역\n노선\n급행1\n102\nB1\n", rows(list));
    }

    @Test
    public void version1UserDatabaseKeepsItsStopsUnderTextIds() {
        // The file is created before any BusRepository opens it, so the app finds an existing
        // version 1 database instead of making a new one.
        File file = RuntimeEnvironment.getApplication().getDatabasePath("norriro_user.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Version 1 keeps node_id as INTEGER in node and routenode and has no station table.
        db.execSQL("CREATE TABLE route (_id INTEGER PRIMARY KEY AUTOINCREMENT, route_id INTEGER, route_name TEXT)");
        db.execSQL("CREATE TABLE node (_id INTEGER PRIMARY KEY AUTOINCREMENT, node_id INTEGER, node_name TEXT)");
        db.execSQL("CREATE TABLE routenode (_id INTEGER PRIMARY KEY AUTOINCREMENT, node_id INTEGER, route_id INTEGER, route_name TEXT, node_name TEXT)");
        // Stored as a number, stop 08830 has lost its leading zero.
        db.execSQL("INSERT INTO node (node_id, node_name) VALUES (8830, '신탄진역')");
        db.execSQL("INSERT INTO routenode (node_id, route_id, route_name, node_name) VALUES (8830, 30300045, '301', '신탄진역')");
        db.setVersion(1);
        db.close();

        // The stop opens and stays saved under the transit database's id, 08830.
        BusRepository favourites = new BusRepository(RuntimeEnvironment.getApplication());
        // loadItems(2) reads the saved stops, and the padded id shows up in the field named
        // carRegNo.
        assertEquals("08830", ((ArrivalInfo) favourites.loadItems(2).get(0)).carRegNo);
        Cursor c = favourites.resolver.query(BusRepository.routeNodeUri, new String[]{"node_id"}, null, null, null);
        c.moveToFirst();
        assertEquals("08830", c.getString(0));
        c.close();
        // The station check runs on the upgraded database and finds no station 104.
        assertFalse(favourites.hasTrainNode(104));
    }
}
