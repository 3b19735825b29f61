/*
 * Robolectric tests of BackupActivity, which saves the four user favourite tables to text files in
 * the Daejeon Bus folder and restores them. The choose helper grants storage, opens the activity's
 * item menu and picks backup (0) or restore (1). The favourites helper dumps all four tables, so
 * before and after states compare as one string. The cases are a round trip, a write that fails,
 * old-format files naming things the database lacks, and a denied permission.
 */
package com.norriro;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import app.data.UserNodeUri;
import app.data.UserRouteNodeUri;
import app.data.UserRouteUri;
import app.data.UserTrainUri;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    Application app;
    ContentResolver resolver;
    File dir;

    @Before
    public void start() {
        Launch.downloadDb();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // The backup files live here; the write helper and the assertions use the same folder.
        dir = new File(Environment.getExternalStorageDirectory(), "Daejeon Bus");
    }

    /** Opens the backup screen as its settings entry does and picks the item at index. */
    void choose(int index) {
        // Granted before the activity starts, so it skips the permission request that the
        // denied-storage test exercises.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(index);
        // Every menu choice, failed or not, has to end the activity.
        assertTrue(activity.isFinishing());
    }

    /** The given columns of a user table's rows, one row a line. */
    String table(Uri uri, String... columns) {
        StringBuilder out = new StringBuilder();
        // Sorting by _id keeps rows in insertion order.
        Cursor c = resolver.query(uri, columns, null, null, "_id");
        while (c.moveToNext()) {
            // Columns are joined with spaces, and a null column appends as the text null.
            for (int i = 0; i < columns.length; i++) out.append(i > 0 ? " " : "").append(c.getString(i));
            out.append('\n');
        }
        c.close();
        return out.toString();
    }

    String favourites() {
        // The tables are joined with |, so an empty table shows as nothing between two bars, e.g.
        // "30300045 301\n||..." when the stop table is empty.
        return table(UserRouteUri.CONTENT_URI, "route_id", "route_name") + "|" + table(UserNodeUri.CONTENT_URI, "node_id", "node_name")
                + "|" + table(UserRouteNodeUri.CONTENT_URI, "route_id", "node_id", "node_name", "route_name") + "|" + table(UserTrainUri.CONTENT_URI, "node_id", "node_name");
    }

    void write(String name, String text) throws Exception {
        // mkdirs first, because the folder may not exist yet on fresh emulated storage.
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void backupThenRestoreBringsBackTheSavedFavourites() throws Exception {
        FavoritesTest.add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300002, "102");
        // A blank route name has to survive the round trip too.
        FavoritesTest.add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300045, "");
        FavoritesTest.add(resolver, UserNodeUri.CONTENT_URI, "node_id", "11010", "대전역");
        FavoritesTest.add(resolver, UserNodeUri.CONTENT_URI, "node_id", "08830", "신탄진역");
        FavoritesTest.add(resolver, UserTrainUri.CONTENT_URI, "node_id", 104, "대전역");
        String saved = favourites();

        choose(0);
        // Each line is id//&&name in _id order, and 08830 keeps its leading zero.
        assertEquals("11010//&&대전역\n08830//&&신탄진역\n", new String(Files.readAllBytes(new File(dir, "backup_node.txt").toPath()), StandardCharsets.UTF_8));

        // Changed since the backup: restore replaces them, it doesn't merge.
        FavoritesTest.add(resolver, UserRouteUri.CONTENT_URI, "route_id", 30300001, "급행1");
        resolver.delete(UserNodeUri.CONTENT_URI, "node_id = ?", new String[]{"11010"});
        choose(1);
        // The dump matches exactly: the deleted stop is back and the route added later is gone.
        assertEquals(saved, favourites());
        // Restore sets pref_fav_updated, the flag that FavoriteFragment's reload clears again.
        assertTrue(app.getSharedPreferences("share_data", 0).getBoolean("pref_fav_updated", false));
    }

    @Test
    public void backupThatCannotWriteAFileSaysSo() {
        // A directory in place of backup_route.txt makes writing that file fail.
        new File(dir, "backup_route.txt").mkdirs();
        choose(0);
        // The failure is reported only by toast; choose has already checked that the activity
        // still finished.
        assertEquals("백업 실패", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreReadsOldFilesAndDropsWhatTheDatabaseNoLongerHas() throws Exception {
        // Unpadded stop ids from old versions; a route, stops and a route's stop the database no longer has.
        write("backup_date.txt", "2019. 3. 1");
        write("backup_route.txt", "30300045//&&301\n30399999//&&999\n30300128//&&B-1\n");
        write("backup_node.txt", "8830//&&신탄진역\n12010//&&복합터미널\n99999//&&없는 정류장\n");
        write("backup_routenode.txt", "11010//&&30300001//&&대전역//&&급행1\n15110//&&30300001//&&반석역//&&급행1\n");
        write("backup_train.txt", "122//&&반석\n");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Started without choose so the menu title can be read before an item is picked.
        Robolectric.buildActivity(BackupActivity.class).setup();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("백업 날짜 : 2019. 3. 1", shadowOf(menu).getTitle().toString());
        shadowOf(menu).clickOnItem(1);
        // Route 30399999, stops 12010 and 99999, and the 15110 route stop are dropped; 8830 comes
        // back as 08830 and B-1 as B1, and the route stop's fields are reordered into the table's
        // column order.
        assertEquals("30300045 301\n30300128 B1\n|08830 신탄진역\n|30300001 11010 대전역 급행1\n|122 반석\n", favourites());
    }

    @Test
    public void deniedStorageOffersTheAppSettingsAndCloses() {
        // No permission is granted, so start-up asks for it with request code 1002.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is fed back by hand under the same request code.
        activity.onRequestPermissionsResult(1002, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("설정 이동", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app's own package.
        assertEquals("package:com.norriro", settings.getDataString());
        assertTrue(activity.isFinishing());
    }
}
