/*
 * Exercises DbManager through the DownloadDB activity. installDb() plants a database that holds
 * only an info table with a version number. favourites() saves user stops through the app's
 * content provider. launch() builds DownloadDB and reads the deletedNodes list from the Intent it
 * starts next. The tests cover no database, a database already at 220 and a database at 127, and
 * check which favourites survive and which names are reported.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.norriro.DownloadDB;

import app.data.UserNodeUri;
import app.data.UserRouteNodeUri;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The database update DownloadDB runs: install, version read back, favourites dropped by version. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    final Context app = RuntimeEnvironment.getApplication();

    void installDb(int version) {
        File file = app.getDatabasePath(DbManager.DB_NAME);
        // The databases folder may not exist yet in a fresh test, and SQLite cannot create a file
        // whose folder is missing.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE info (_ID INTEGER PRIMARY KEY, version INTEGER)");
        // info gets exactly one row, holding the version given.
        db.execSQL("INSERT INTO info VALUES (1, ?)", new Object[]{version});
        db.close();
    }

    /** Favourite stop 99990 (gone from the new data), and stop 11010 saved under route 1 (serves it) and 301 (does not). */
    void favourites() {
        ContentValues node = new ContentValues();
        node.put("node_id", "99990");
        node.put("node_name", "옛 터미널");
        app.getContentResolver().insert(UserNodeUri.CONTENT_URI, node);
        for (int route : new int[]{30300001, 30300045}) {
            ContentValues routeNode = new ContentValues();
            routeNode.put("node_id", "11010");
            routeNode.put("route_id", route);
            routeNode.put("route_name", "x");
            routeNode.put("node_name", "대전역");
            app.getContentResolver().insert(UserRouteNodeUri.CONTENT_URI, routeNode);
        }
    }

    List<String> launch() {
        Robolectric.buildActivity(DownloadDB.class).setup();
        // The names of the dropped favourites, in the order they were dropped. An update that
        // drops nothing gives an empty list, not null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringArrayListExtra("deletedNodes");
    }

    int savedRouteStops() {
        try (Cursor c = app.getContentResolver().query(UserRouteNodeUri.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void freshInstallReadsBackVersion220() throws Exception {
        // The same manager reads -1 while no database file exists, and 220 once DownloadDB has
        // installed one.
        DbManager manager = new DbManager(27, false);
        manager.context = app;
        assertEquals(-1, manager.getDbVersion());
        assertEquals(new ArrayList<String>(), launch());
        assertEquals(220, manager.getDbVersion());
    }

    @Test
    public void upToDateDatabaseIsLeftAlone() {
        installDb(220);
        favourites();
        assertEquals(new ArrayList<String>(), launch());
        // Both saved route stops survive an update from 220.
        assertEquals(2, savedRouteStops());
    }

    @Test
    public void version127AlsoDropsRouteStopsTheRouteNoLongerServes() {
        installDb(127);
        favourites();
        // From 127, stop 99990 (옛 터미널) is dropped as gone. 대전역 is dropped only under route
        // 30300045, so one row remains, the one under 30300001.
        assertEquals(Arrays.asList("옛 터미널", "대전역"), launch());
        try (Cursor c = app.getContentResolver().query(UserRouteNodeUri.CONTENT_URI, new String[]{"route_id"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getCount());
            assertEquals(30300001, c.getInt(0));
        }
    }
}
