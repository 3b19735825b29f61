/*
 * Manages the installed copy of the bundled transit database and the favourites that depend on it.
 * getDbVersion reads the installed version, and copyDatabase overwrites that copy from the asset.
 * For an update, prepareUpdate loads the saved stops and loadVersionInfo loads the installed stop
 * ids. compareVersions only sees what those two loaded: it deletes saved stops missing from the
 * ids and records their names in deletedNodes. getOldDeletedNodes separately prunes saved
 * route-stop pairs. The lists only grow, so one instance serves one update pass.
 */
package database;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.NodeListUri;
import app.data.NodeUri;
import app.data.UserNodeUri;
import app.data.UserRouteNodeUri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Installs the bundled transit database (the asset "norriro.sqlite") as the app's database of the
 * same name, and on an update drops the favourite stops that the new database no longer has,
 * keeping their names for DownloadDB. context must be set before any call.
 */
public final class DbManager {
    public static final String DB_NAME = "norriro.sqlite";

    public Context context;
    /**
     * prepareUpdate fills nodeIds and nodeNames together, so the same index gives a stop's id and
     * its name.
     */
    public final ArrayList nodeIds = new ArrayList();
    public final ArrayList nodeNames = new ArrayList();
    /**
     * Stop ids of the installed database, from loadVersionInfo; compareVersions tests membership
     * here with a linear contains.
     */
    public final ArrayList stopIds = new ArrayList();
    public final ArrayList deletedNodes = new ArrayList();

    /**
     * The two arguments are taken as DownloadDB passes them; nothing here depends on them.
     */
    public DbManager(int id, boolean verbose) {
    }

    /**
     * The version in the installed database's info table, or -1 when no database is installed.
     * The file is opened on its own and closed again, so a copy over it can follow.
     */
    public int getDbVersion() {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            return -1;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Only the first row of info is read; an empty table also yields -1.
        Cursor cursor = db.query("info", new String[]{"version"}, null, null, null, null, null);
        int version = -1;
        if (cursor.moveToFirst()) {
            version = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return version;
    }

    public void copyDatabase() throws IOException {
        File file = context.getDatabasePath(DB_NAME);
        // mkdirs creates the databases folder on a first install, without which opening the
        // FileOutputStream would fail.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the asset, which ends the loop. FileOutputStream truncates
        // the file when it opens, so the old copy is replaced whole.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    /**
     * Reads the user's favourite stops, id and name, from ProviderUser.
     */
    public void prepareUpdate() {
        Cursor cursor = context.getContentResolver().query(UserNodeUri.CONTENT_URI, new String[]{"node_id", "node_name"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                nodeIds.add(cursor.getString(0));
                nodeNames.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Reads the stop ids that the installed version holds.
     */
    public void loadVersionInfo() {
        Cursor cursor = context.getContentResolver().query(NodeUri.CONTENT_URI, new String[]{"_ID"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                stopIds.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Each favourite stop that the installed version lacks is removed from the saved stops and the
     * saved route-stops, and its name is kept in deletedNodes.
     */
    public void compareVersions() {
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < nodeIds.size(); i++) {
            if (!stopIds.contains(nodeIds.get(i))) {
                // Both saved tables are cleared for the same stop id, so no route-stop row keeps
                // pointing at a removed stop.
                String[] args = {(String) nodeIds.get(i)};
                resolver.delete(UserNodeUri.CONTENT_URI, "node_id = ?", args);
                resolver.delete(UserRouteNodeUri.CONTENT_URI, "node_id = ?", args);
                // Example: saved ids [A, B] with only A installed deletes B's rows and adds B's
                // name.
                deletedNodes.add(nodeNames.get(i));
            }
        }
    }

    public ArrayList getDeletedNodes() {
        return deletedNodes;
    }

    /**
     * Removes the saved route-stops whose route no longer serves that stop in the installed
     * version, and returns their stop names, each once.
     */
    public ArrayList getOldDeletedNodes() {
        ArrayList names = new ArrayList();
        ContentResolver resolver = context.getContentResolver();
        // Each saved pair is checked against the installed node list, which keys a route's rows by
        // the route id in _ID.
        Cursor cursor = resolver.query(UserRouteNodeUri.CONTENT_URI, new String[]{"route_id", "node_id", "node_name"}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                String[] args = {cursor.getString(0), cursor.getString(1)};
                Cursor pair = resolver.query(NodeListUri.CONTENT_URI, new String[]{"_ID"}, "_ID = ? AND node_id = ?", args, null);
                if (!pair.moveToFirst()) {
                    resolver.delete(UserRouteNodeUri.CONTENT_URI, "route_id = ? AND node_id = ?", args);
                    // A stop saved under several routes is named once, e.g. two vanished pairs for
                    // stop X give a single X.
                    if (!names.contains(cursor.getString(2))) {
                        names.add(cursor.getString(2));
                    }
                }
                pair.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
        return names;
    }
}
