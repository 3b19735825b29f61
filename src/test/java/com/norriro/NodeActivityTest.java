/*
 * A single Robolectric walk through the stop screen for stop 13110 under the movable StandIn rule.
 * The test waits for the arrival rows, moves a bus and refreshes by menu, saves the favourite
 * under a typed name and removes it, then opens the stop map. Each step waits on or reads the
 * decor view's text, so the visible order and wording are what get checked.
 */
package com.norriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import app.busroute.ArrivalInfo;
import app.data.BusRepository;
import app.prefs.PrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The stop screen lists the stand-in server's arrivals for the stop, counts down to the next
 * refresh, follows a bus moved in the data on a refresh by menu, saves the stop as a favourite
 * under a name and removes it, and opens its map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NodeActivityTest {
    /**
     * StandIn.movable() gives a rule whose moveBus shifts a bus between refreshes.
     */
    @Rule public final StandIn standIn = StandIn.movable();

    @Test
    public void arrivalsRefreshFavouriteAndMap() throws Exception {
        Launch.downloadDb();
        // pref_show_node_id puts the stop ID under the stop name, which the countdown pattern
        // matches.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "pref_show_node_id", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NodeActivity.class).putExtra("nodeID", "13110");
        ActivityController<NodeActivity> controller = Robolectric.buildActivity(NodeActivity.class, intent).setup();
        NodeActivity node = controller.get();
        // Routes in id order; route 1's second bus gets its own row; 301's bus, two stops away, and B1 without a bus follow.
        String arrivals = "급행1\n충남대학교 방향\n4분\n저상\n급행1\n충남대학교 방향\n8분 4 정류장 전\n102\n반석역 방향\n6분\n저상\n301\n대덕테크노밸리 방향\n4분\n";
        // The whole arrival block is awaited as one piece, so both the row order and each row's
        // wording are checked.
        StandIn.await(() -> Launch.texts(node.getWindow().getDecorView()).contains(arrivals));
        // The stop ID as subtitle, and the countdown to the next refresh ticking.
        StandIn.await(() -> Launch.texts(node.getWindow().getDecorView()).matches("(?s)정부청사\n13110\n.*\n28초 후 새로고침\n급행1\n.*"));

        // After 대전75자1234 is moved and the screen is refreshed from the menu, the first 급행1 row
        // must read 진입.
        standIn.moveBus("대전75자1234", 4);
        shadowOf(node).clickMenuItem(R.id.menu_refresh);
        StandIn.await(() -> Launch.texts(node.getWindow().getDecorView()).contains("급행1\n충남대학교 방향\n진입\n저상\n"));

        // A separate BusRepository on the same context reads back what the screen saved.
        BusRepository favourites = new BusRepository(node);
        shadowOf(node).clickMenuItem(R.id.menu_favorite);
        Launch.idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNodeName)).setText("회사 앞");
        // The stop is saved under the typed name, which loadItems(2) returns as its first item's
        // destination.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        assertEquals("회사 앞", ((ArrivalInfo) favourites.loadItems(2).get(0)).destination);
        // A second tap on the favourite item removes the stop at once, with no dialog.
        shadowOf(node).clickMenuItem(R.id.menu_favorite);
        assertFalse(favourites.hasNode("13110"));

        shadowOf(node).clickMenuItem(R.id.menu_info);
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NodeMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the same stop as a nodeID string extra.
        assertEquals("13110", map.getStringExtra("nodeID"));
        // Pausing ends the polling loop.
        controller.pause().stop().destroy();
    }
}
