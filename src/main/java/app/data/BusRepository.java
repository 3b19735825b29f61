/*
 * Reads and edits the user's saved routes, nodes and trains through a ContentResolver aimed at the
 * ProviderUser URIs. loadItems turns the rows of one table into ArrivalInfo entries, and
 * createHeader supplies a matching section header for the same type code. The has* checks run a
 * filtered query and hand the cursor to hasRows, which closes it. Both writes, removeRoute and
 * updateRouteName, then set pref_fav_updated through markFavUpdated. The constructor may delete
 * one saved route, and fixRouteNames rewrites the names of two fixed routes to B1 and B2.
 */
package app.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import app.busroute.ArrivalInfo;
import app.prefs.PrefsUtil;
import app.util.StringUtils;

import com.norriro.MainApplication;
import com.norriro.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class BusRepository {
    public static final Uri routeUri = UserRouteUri.CONTENT_URI;
    public static final Uri nodeUri = UserNodeUri.CONTENT_URI;
    public static final Uri trainUri = UserTrainUri.CONTENT_URI;
    public static final Uri routeNodeUri = UserRouteNodeUri.CONTENT_URI;

    public Context context;
    public ContentResolver resolver;

    public ArrayList items = new ArrayList();

    public BusRepository(Context context) {
        this.context = context;

        // Every query, update and delete in this class goes through this resolver.
        this.resolver = this.context.getContentResolver();

        Calendar cal = Calendar.getInstance();

        cal.get(Calendar.YEAR);
        cal.get(Calendar.MONTH);
        cal.get(Calendar.DAY_OF_MONTH);

        SharedPreferences shared = this.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // The key concatenates to "temp_17"; a missing key reads as false.
        boolean hideReplace = shared.getBoolean("temp_" + 17, false);

        // Route 30300126 is dropped from the saved routes unless the temp_17 flag is set
        if (!hideReplace) {
            if (hasRoute(30300126)) {
                removeRoute(30300126);
            }

        }
    }

    /**
     * Closes the cursor after reading whether it has a row.
     */
    public static boolean hasRows(Cursor c) {
        // A null cursor counts as no rows, so a failed query reads as not found.
        if (c == null) return false;
        boolean rows = c.moveToFirst();
        c.close();
        return rows;
    }

    /**
     * Types 1, 2 and 3 give route, node and train headers, each with type 10 and an empty id; any
     * other type returns null.
     */
    public ArrivalInfo createHeader(int type) {
        switch (type) {
            case 1:
                return new ArrivalInfo(10, "", this.context.getString(R.string.header_route));
            case 2:
                return new ArrivalInfo(10, "", this.context.getString(R.string.header_node));
            case 3:
                return new ArrivalInfo(10, "", this.context.getString(R.string.header_train));
            default:
                return null;
        }
    }

    public ArrayList loadItems(int type) {
        ArrayList list = new ArrayList();

        Cursor cursor = null;

        // Only the node table (type 2) is read with text ids.
        boolean stringKey = false;

        switch (type) {
            case 1:
                cursor = resolver.query(routeUri, null, null, null, null);
                break;
            case 2:
                cursor = resolver.query(nodeUri, null, null, null, null);
                stringKey = true;
                break;
            case 3:
                cursor = resolver.query(trainUri, null, null, null, null);
                break;
            default:
                break;
        }

        if (stringKey) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is the row's _id and is skipped; column 1 is the id, column 2 the
                    // caption. Node ids are read as strings so text such as "0042" keeps its
                    // leading zeros, which getInt would drop.
                    String id = cursor.getString(1);
                    String caption = cursor.getString(2);

                    list.add(new ArrivalInfo(type, id, caption));

                } while (cursor.moveToNext());
            }
        } else {
            if (cursor.moveToFirst()) {
                do {
                    // Route and train ids are read as numbers and turned back into text, e.g.
                    // 30300126 becomes "30300126".
                    int id = cursor.getInt(1);
                    String caption = cursor.getString(2);

                    list.add(new ArrivalInfo(type, String.valueOf(id), caption));

                } while (cursor.moveToNext());
            }
        }
        // The cursor is closed once the list is built, whether or not it had rows.
        cursor.close();
        return list;
    }

    public boolean hasNode(String nodeId) {
        Uri uri = nodeUri;
        String[] args = new String[1];
        args[0] = nodeId;
        // The id is bound as given, with no padding added, so it has to match the stored text form
        // exactly.
        Cursor cursor = resolver.query(uri, null, "node_id = ?", args, null);
        boolean found = hasRows(cursor);
        if (found) {
            int flags = MainApplication.defaultFlags;
        } else {
            int flags = MainApplication.defaultFlags;
        }
        return found;
    }

    public boolean hasRoute(int routeId) {
        Uri uri = routeUri;
        // The int is bound as its decimal string, e.g. 30300126 becomes "30300126".
        String[] args = new String[]{String.valueOf(routeId)};
        return hasRows(resolver.query(uri, null, "route_id = ?", args, null));
    }

    public boolean hasTrainNode(int nodeId) {
        Uri uri = trainUri;
        String[] args = new String[]{String.valueOf(nodeId)};
        return hasRows(resolver.query(uri, null, "node_id = ?", args, null));
    }

    public void markFavUpdated() {
        PrefsUtil.putBoolean(context, "pref_fav_updated", true);
    }

    public void removeRoute(int routeId) {
        Uri uri = routeUri;
        String[] args = new String[]{String.valueOf(routeId)};
        // Deletes every row with this route_id, so duplicate saves of one route all go at once.
        resolver.delete(uri, "route_id = ?", args);
        markFavUpdated();

        hasRoute(routeId);
    }

    public void fixRouteNames() {
        String columnId;

        // Only the first matching row is checked; its column 2 is route_name and column 0 the _id
        // used as the update key.
        Cursor c1 = resolver.query(routeUri, null, "route_id = '30300128'", null, null);

        if (c1.moveToFirst()) {
            if (c1.getCount() > 0) {
                // The name is trimmed before comparing, so " B1 " already counts as correct and no
                // update is made.
                if (!c1.getString(2).trim().equals("B1")) {
                    columnId = c1.getString(0);
                    updateRouteName(columnId, "B1");
                }

            }
        }
        c1.close();

        Cursor c2 = resolver.query(routeUri, null, "route_id = '93000077'", null, null);

        if (c2.moveToFirst()) {
            if (c2.getCount() > 0) {
                if (!c2.getString(2).trim().equals("B2")) {
                    columnId = c2.getString(0);
                    updateRouteName(columnId, "B2");
                }

            }
        }
        c2.close();
    }

    public void updateRouteName(String id, String routeName) {
        ContentValues values = new ContentValues();
        values.put("route_name", routeName);
        Uri uri = routeUri;
        // The id is wrapped in quotes, e.g. id "7" gives the clause _id = '7'.
        String where = StringUtils.concat("_id = '", id, "'");
        resolver.update(uri, values, where, null);
        // Favourites are marked as changed even when no row matched the clause.
        markFavUpdated();
    }
}
