/*
 * Defines the SQLite schema for the user data: a route table, a node table, a routenode table
 * pairing node and route ids with their names, and a train table. Every callback branches on the
 * mode set by whichever constructor was used. onCreate issues four CREATE TABLE statements.
 * onUpgrade can add train and then, in one transaction, copy node and routenode into memory, drop
 * and recreate them with a TEXT node_id, and write the rows back. The rebuild reads cursor columns
 * by position, so it depends on the column order these statements create.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.StringUtils;

import com.norriro.MainApplication;

import java.util.ArrayList;

/**
 * The helper has two modes. The one-argument constructor opens "norriro.sqlite" at version 1 in mode
 * 0, where onCreate and onUpgrade do nothing. The four-argument constructor uses mode 1, which
 * creates and migrates the user tables.
 */
public final class DbHelper extends SQLiteOpenHelper {
    /**
     * Set once by the constructor, 0 or 1; only 0 skips schema work, and only 0 turns off
     * write-ahead logging in onOpen.
     */
    public final int mode;

    public DbHelper(Context context) {
        super(context, "norriro.sqlite", null, 1);
        this.mode = 0;
    }

    /**
     * The version passed here is what SQLiteOpenHelper compares with the stored one; a higher
     * value makes it call onUpgrade with both numbers, e.g. stored 1 and requested 4.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mode = 1;
    }

    private final void migrateStep(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        switch (this.mode) {
            case 0:
                int flags = MainApplication.defaultFlags;
                return;
            default:
                // Column positions: _id is 0, route_id 1, route_name 2.
                StringBuilder routeTable = new StringBuilder();
                routeTable.append("CREATE TABLE route");
                routeTable.append("(");
                routeTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                routeTable.append(",");
                routeTable.append("route_id INTEGER");
                routeTable.append(",");
                routeTable.append("route_name TEXT");
                routeTable.append(")");
                String routeSql = routeTable.toString();
                db.execSQL(routeSql);
                // node_id is TEXT here, the same type the upgrade rebuild gives it, so new and
                // migrated files share one layout.
                StringBuilder nodeTable = new StringBuilder();
                nodeTable.append("CREATE TABLE node");
                nodeTable.append("(");
                nodeTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                nodeTable.append(",");
                nodeTable.append("node_id TEXT");
                nodeTable.append(",");
                nodeTable.append("node_name TEXT");
                nodeTable.append(")");
                String nodeSql = nodeTable.toString();
                db.execSQL(nodeSql);
                // routenode column order is node_id 1, route_id 2, route_name 3, node_name 4, the
                // indexes onUpgrade reads.
                StringBuilder routeNodeTable = new StringBuilder();
                routeNodeTable.append("CREATE TABLE routenode");
                routeNodeTable.append("(");
                routeNodeTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                routeNodeTable.append(",");
                routeNodeTable.append("node_id TEXT");
                routeNodeTable.append(",");
                routeNodeTable.append("route_id INTEGER");
                routeNodeTable.append(",");
                routeNodeTable.append("route_name TEXT");
                routeNodeTable.append(",");
                routeNodeTable.append("node_name TEXT");
                routeNodeTable.append(")");
                String routeNodeSql = routeNodeTable.toString();
                db.execSQL(routeNodeSql);
                // train keeps an INTEGER node_id; unlike node and routenode, onUpgrade never
                // rebuilds it.
                StringBuilder trainTable = new StringBuilder();
                trainTable.append("CREATE TABLE train");
                trainTable.append("(");
                trainTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                trainTable.append(",");
                trainTable.append("node_id INTEGER");
                trainTable.append(",");
                trainTable.append("node_name TEXT");
                trainTable.append(")");
                String trainSql = trainTable.toString();
                db.execSQL(trainSql);
                return;
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        switch (this.mode) {
            case 0:
                super.onOpen(db);
                // Write-ahead logging is turned off only for the mode 0 database; mode 1 only runs
                // the base onOpen.
                db.disableWriteAheadLogging();
                return;
            default:
                super.onOpen(db);
                return;
        }
    }

    /**
     * There are two migration branches. An old version of exactly 1 first adds the train table,
     * then goes on to the node and routenode rebuild like versions 2 and 3.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Holds the converted node_id text for each node row in the rebuild loop.
        String nodeIdText;
        switch (this.mode) {
            case 0:
                return;
            default:
                int flags = MainApplication.defaultFlags;
                // Only a stored version of exactly 1 gets the train table here; versions 2 and 3
                // go straight to the rebuild below, and versions 4 and up skip both.
                if (oldVersion < newVersion && oldVersion == 1) {
                    StringBuilder trainTable = new StringBuilder();
                    trainTable.append("CREATE TABLE train");
                    trainTable.append("(");
                    trainTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                    trainTable.append(",");
                    trainTable.append("node_id INTEGER");
                    trainTable.append(",");
                    trainTable.append("node_name TEXT");
                    trainTable.append(")");
                    db.execSQL(trainTable.toString());
                }
                // Rebuilds node and routenode so that node_id is stored as zero-padded text
                if (oldVersion < newVersion && oldVersion < 4) {
                    // The reads, drops, creates and inserts of both tables commit together only
                    // when setTransactionSuccessful runs before endTransaction.
                    db.beginTransaction();
                    // Parallel lists: index i in each one is the same source row; nodeIds and
                    // nodeNames are reused for routenode after being cleared.
                    ArrayList nodeIds = new ArrayList();
                    ArrayList nodeNames = new ArrayList();
                    ArrayList routeIds = new ArrayList();
                    ArrayList routeNames = new ArrayList();
                    Cursor nodeCursor = db.query("node", null, null, null, null, null, null);
                    if (nodeCursor.moveToFirst()) {
                        do {
                            // Old node_id values are read with getInt from column 1, whatever
                            // their stored type; names come from column 2.
                            nodeIds.add(nodeCursor.getInt(1));
                            nodeNames.add(nodeCursor.getString(2));
                        } while (nodeCursor.moveToNext());
                    }
                    nodeCursor.close();
                    // When the two lists differ in length the old node table is kept as it is.
                    if (nodeIds.size() == nodeNames.size()) {
                        // The table is dropped only after every row is held in the lists, since
                        // the rows are rewritten from them.
                        db.execSQL("DROP TABLE IF EXISTS node;");
                        StringBuilder nodeTable = new StringBuilder();
                        nodeTable.append("CREATE TABLE node");
                        nodeTable.append("(");
                        nodeTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                        nodeTable.append(",");
                        nodeTable.append("node_id TEXT");
                        nodeTable.append(",");
                        nodeTable.append("node_name TEXT");
                        nodeTable.append(")");
                        db.execSQL(nodeTable.toString());
                        for (int i = 0; i < nodeIds.size(); i++) {
                            ContentValues values = new ContentValues();
                            int nodeId = ((Integer) nodeIds.get(i)).intValue();
                            String column = "node_id";
                            // Example: node id 4235 is below 10000 and goes through
                            // StringUtils.prefixInt with "0"; 12345 is stored as the text "12345".
                            if (nodeId < 10000) {
                                nodeIdText = StringUtils.prefixInt(nodeId, "0");
                            } else {
                                nodeIdText = String.valueOf(nodeId);
                            }
                            values.put(column, nodeIdText);
                            values.put("node_name", (String) nodeNames.get(i));
                            // No _id is supplied, so reinserted rows get fresh AUTOINCREMENT keys
                            // rather than their old ones.
                            db.insert("node", null, values);
                            String name = (String) nodeNames.get(i);
                            int rowFlags = MainApplication.defaultFlags;
                        }
                    } else {
                        int rowFlags = MainApplication.defaultFlags;
                    }
                    // Cleared so the routenode pass starts from empty lists; routeIds and
                    // routeNames are still empty at this point.
                    nodeIds.clear();
                    nodeNames.clear();
                    Cursor routeNodeCursor = db.query("routenode", null, null, null, null, null, null);
                    if (routeNodeCursor.moveToFirst()) {
                        do {
                            // Indexes 1 to 4 follow the routenode column order: node_id, route_id,
                            // route_name, node_name.
                            nodeIds.add(routeNodeCursor.getInt(1));
                            routeIds.add(routeNodeCursor.getInt(2));
                            routeNames.add(routeNodeCursor.getString(3));
                            nodeNames.add(routeNodeCursor.getString(4));
                        } while (routeNodeCursor.moveToNext());
                    }
                    routeNodeCursor.close();
                    // Only nodeIds and routeIds are compared; when they differ the old routenode
                    // table is kept.
                    if (nodeIds.size() == routeIds.size()) {
                        db.execSQL("DROP TABLE IF EXISTS routenode;");
                        StringBuilder routeNodeTable = new StringBuilder();
                        routeNodeTable.append("CREATE TABLE routenode");
                        routeNodeTable.append("(");
                        routeNodeTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
                        routeNodeTable.append(",");
                        routeNodeTable.append("node_id TEXT");
                        routeNodeTable.append(",");
                        routeNodeTable.append("route_id INTEGER");
                        routeNodeTable.append(",");
                        routeNodeTable.append("route_name TEXT");
                        routeNodeTable.append(",");
                        routeNodeTable.append("node_name TEXT");
                        routeNodeTable.append(")");
                        db.execSQL(routeNodeTable.toString());
                        for (int i = 0; i < nodeIds.size(); i++) {
                            ContentValues values = new ContentValues();
                            int nodeId = ((Integer) nodeIds.get(i)).intValue();
                            String column = "node_id";
                            // Same rule as the node pass: ids below 10000 go through
                            // StringUtils.prefixInt, others are stored as plain decimal text.
                            values.put(column, nodeId < 10000 ? StringUtils.prefixInt(nodeId, "0") : String.valueOf(nodeId));
                            values.put("node_name", (String) nodeNames.get(i));
                            // route_id stays an integer; only node_id changes type.
                            values.put("route_id", (Integer) routeIds.get(i));
                            values.put("route_name", (String) routeNames.get(i));
                            db.insert("routenode", null, values);
                            String routeName = (String) routeNames.get(i);
                            int rowFlags = MainApplication.defaultFlags;
                        }
                    } else {
                        int rowFlags = MainApplication.defaultFlags;
                    }
                    // Marks the work as complete so endTransaction commits rather than rolls back.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                }
        }
    }
}
