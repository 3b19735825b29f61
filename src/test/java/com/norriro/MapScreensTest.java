/*
 * Robolectric tests that drive the map screens from a real launch. MainActivity's menu or a stop
 * search starts an activity, next() takes the intent from the application, and start() checks the
 * target class before building that activity. moveTo feeds a GPS fix through the shadow
 * LocationManager, and map() reads the map fragment's first child as text, so the camera and
 * markers are compared as strings. The consent tests store agree_location_info_v1 through dialogs,
 * and the permission tests answer the runtime request with a denial delivered as an activity
 * result.
 */
package com.norriro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.PrefsUtil;
import app.transit.NodeSearchFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screens and the location consent, from DownloadDB on. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * This is the permission that myLocation grants and that deny refuses.
     */
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Launch.downloadDb()).setup().get();
        Launch.idle();
        return main;
    }

    /**
     * Reads from the application, so starts from any activity in the test show up here. It returns
     * null when nothing is pending, which the tests assert to mean that nothing was started.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // Fails early if the intent from the previous step targets another screen than the one the
        // test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Launch.idle();
        return activity;
    }

    /** What the stand-in map shows: the camera line, then one row per marker. */
    static ViewGroup map(FragmentActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
    }

    /**
     * Idles after the click so that the button's handler work, such as starting an activity or
     * finishing, has run before the test asserts.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Launch.idle();
    }

    static AlertDialog dialog() {
        // Always returns the most recently shown alert dialog, so a call made after a new dialog
        // opens returns that new one.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** MyLocationActivity with location permission, told the device is at latitude, longitude. */
    static MyLocationActivity myLocation(Intent intent) {
        // Both location permissions are granted first. Without them the activity requests
        // permission at start, as permissionDeniedOffersSettingsOrAsksAgainThenCloses shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, Manifest.permission.ACCESS_COARSE_LOCATION);
        return start(MyLocationActivity.class, intent);
    }

    static void moveTo(MyLocationActivity activity, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // Updates are asked for at most every 3 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The elapsed time is read after the 3 s advance, so the fix is stamped with the current
        // elapsed clock.
        location.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to listeners registered with the shadow LocationManager.
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        Launch.idle();
    }

    /** Types into the stop search tab and taps its first hit. */
    static void searchStop(MainActivity main, String text) {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        Launch.idle();
        NodeSearchFragment search = null;
        // The last NodeSearchFragment found is used. If the tab never created one, search stays
        // null and the next line ends the test with a NullPointerException.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof NodeSearchFragment) search = (NodeSearchFragment) f;
        search.searchInput.setText(text);
        Launch.idle();
        // The click passes a null view with position and id 0, which picks the first hit.
        search.listView.performItemClick(null, 0, 0);
        Launch.idle();
    }

    @Test
    public void nearbyStopMarkerOpensItsInfoAndStop() {
        MainActivity main = main();
        PrefsUtil.putBoolean(main, "agree_location_info_v1", true);
        shadowOf(main).clickMenuItem(R.id.menu_location);
        MyLocationActivity activity = myLocation(next());
        // A fix at this spot puts two 대전역 stops and two 중앙로역 stops in range. The camera centres on
        // the fix at zoom 16.
        moveTo(activity, 36.3320, 127.4333);
        assertEquals("36.332000, 127.433300  zoom 16.0  (my location on)\n대전역\n대전역\n중앙로역\n중앙로역\n", Launch.texts(map(activity)));

        // Marker rows follow the camera line, starting at child 1.
        map(activity).getChildAt(2).performClick(); // the second 대전역 (11020)
        Launch.idle();
        assertEquals("대전역", shadowOf(dialog()).getTitle());
        // The message lists each route at the stop with its direction, then a closing caveat line.
        assertEquals("급행1 - 대전역 방향\n\n102 - 판암역 방향\n\nB1 - 대전역 방향\n\n실제 운행방향과 다를 수 있습니다.", shadowOf(dialog()).getMessage());
        // The positive button opens the stop itself, carrying its id as nodeID.
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent open = next();
        assertEquals(NodeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11020", open.getStringExtra("nodeID"));
    }

    @Test
    public void sharedNameSearchHitListsBothStopsAndOpensTheChosenOne() {
        // 대전역 names two stops, so the search hit opens FindNodeActivity to choose between them.
        searchStop(main(), "대전역");
        FindNodeActivity find = start(FindNodeActivity.class, next());
        ListView list = find.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        assertEquals("1. 대전역(11010)", list.getItemAtPosition(0));
        assertEquals("2. 대전역(11020)", list.getItemAtPosition(1));
        // The first entry starts selected, marked ▶, and the camera sits on it at zoom 18.
        assertEquals("36.331800, 127.433000  zoom 18.0  (my location on)\n▶ 1. 대전역(11010)\n2. 대전역(11020)\n", Launch.texts(map(find)));

        // Tapping row 1 moves the selection and the camera to 11020 and starts nothing.
        list.performItemClick(null, 1, 1);
        assertEquals("36.332300, 127.433800  zoom 18.0  (my location on)\n1. 대전역(11010)\n▶ 2. 대전역(11020)\n", Launch.texts(map(find)));
        // action_select opens the chosen stop and finishes the chooser.
        shadowOf(find).clickMenuItem(R.id.action_select);
        assertEquals("11020", next().getStringExtra("nodeID"));
        assertTrue(find.isFinishing());
    }

    @Test
    public void stopScreenMapItemShowsThatStop() {
        // 판암 matches a single stop, so the hit opens NodeActivity directly.
        searchStop(main(), "판암");
        NodeActivity node = start(NodeActivity.class, next());
        shadowOf(node).clickMenuItem(R.id.menu_info);
        NodeMapActivity nodeMap = start(NodeMapActivity.class, next());
        assertEquals("판암역", nodeMap.getSupportActionBar().getTitle());
        // The map shows one selected marker at the stop's own coordinates, at zoom 17.
        assertEquals("36.317200, 127.460000  zoom 17.0  (my location on)\n▶ 36.317200, 127.460000\n", Launch.texts(map(nodeMap)));
    }

    @Test
    public void myLocationMenuAsksConsentFirstAndStoresIt() {
        MainActivity main = main();
        // Without stored consent, the location menu shows the policy dialog and starts nothing
        // yet.
        shadowOf(main).clickMenuItem(R.id.menu_location);
        Launch.idle();
        assertNull(next());
        assertEquals("위치정보 이용방침", shadowOf(dialog()).getTitle());
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Agreeing stores the consent and then opens MyLocationActivity.
        assertTrue(PrefsUtil.getBoolean("agree_location_info_v1", false, main));
        assertEquals(MyLocationActivity.class.getName(), next().getComponent().getClassName());
    }

    // Rules the screens rest on.

    @Test
    public void markersCoverStopsWithin1100mAndIgnoreMovesUnder10m() {
        // The activity here is built straight from an intent rather than through MainActivity, so
        // the database is installed first.
        Launch.downloadDb();
        MyLocationActivity activity = myLocation(new Intent(RuntimeEnvironment.getApplication(), MyLocationActivity.class));
        // Due north of 대덕테크노밸리 (36.4240, 127.3930), the only stop near there: 1095 m, 1104 m, 1115 m.
        moveTo(activity, 36.433868, 127.3930);
        // The camera line plus one marker: only 대덕테크노밸리 is within 1100 m.
        assertEquals(2, map(activity).getChildCount());
        assertEquals("대덕테크노밸리", activity.markers.get(0).marker.getTitle());
        // This fix is 0.000081° of latitude north of the last one, about 9 m. That is under 10 m,
        // so the move is ignored: the camera stays at 36.433868 and the stop keeps its marker even
        // though it is now 1104 m away.
        moveTo(activity, 36.433949, 127.3930);
        assertTrue(Launch.texts(map(activity)).startsWith("36.433868"));
        assertEquals(2, map(activity).getChildCount());
        // This fix is 0.000180° north of the last accepted one, about 20 m, so the move is
        // applied. The camera follows and the stop, now at 1115 m, loses its marker, leaving only
        // the camera line.
        moveTo(activity, 36.434048, 127.3930);
        assertTrue(Launch.texts(map(activity)).startsWith("36.434048"));
        assertEquals(1, map(activity).getChildCount());
    }

    @Test
    public void consentFromSettingsStoresAgreeOrRefusalAndCloses() {
        // Started directly, as from settings, so the consent dialog shows at once.
        AgreeUseLocationActivity agree = start(AgreeUseLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), AgreeUseLocationActivity.class));
        assertEquals("사용", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(PrefsUtil.getBoolean("agree_location_info_v1", false, agree));
        // The answer is stored and the activity finishes.
        assertTrue(agree.isFinishing());

        agree = start(AgreeUseLocationActivity.class, new Intent(RuntimeEnvironment.getApplication(), AgreeUseLocationActivity.class));
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // Reading with a default of true shows that false was written, not merely left unset.
        assertFalse(PrefsUtil.getBoolean("agree_location_info_v1", true, agree));
        assertTrue(agree.isFinishing());
        // Neither answer starts another screen.
        assertNull(next());
    }

    @Test
    public void consentRefusedFromMenuStaysOnMainWithoutMap() {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.menu_location);
        Launch.idle();
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        // A refusal is stored as false, and MainActivity stays open with nothing started.
        assertFalse(PrefsUtil.getBoolean("agree_location_info_v1", true, main));
        assertFalse(main.isFinishing());
        assertNull(next());
    }

    /** Answers the activity's pending permission request with a denial, as the system's prompt does. */
    static void deny(MyLocationActivity activity) {
        // The framework delivers a permission request's outcome as an activity result carrying
        // these two extras. Answering the pending request this way reaches the activity's
        // permission callback.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(prompt, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {FINE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED}));
        Launch.idle();
    }

    @Test
    public void permissionDeniedOffersSettingsOrAsksAgainThenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLocationActivity.class);
        MyLocationActivity activity = start(MyLocationActivity.class, intent);
        // The activity requests permission at start with code 1001.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        deny(activity);
        // With shouldShowRequestPermissionRationale false, the denial dialog's positive button
        // leads to the app's details page in system settings, and the activity finishes.
        assertEquals("설정 이동", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        Intent settings = next();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.norriro", settings.getDataString());
        assertTrue(activity.isFinishing());

        activity = start(MyLocationActivity.class, intent);
        // With the rationale flag on, the dialog offers to ask again instead. Accepting keeps the
        // activity open and requests again, and a second denial closes it.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        deny(activity);
        assertEquals("권한 재요청", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText());
        click(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());
        deny(activity);
        assertTrue(activity.isFinishing());
    }
}
