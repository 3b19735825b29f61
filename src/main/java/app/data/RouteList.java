/*
 * Loads every route from the route content URI into NodeInfo entries and narrows them by a search
 * string. The constructor runs one query per route_type in a fixed order, each sorted by
 * route_number, so routes is grouped by type in that order. addRoutes converts the rows of each
 * cursor and closes it. filter rebuilds filteredRoutes from routes, and the constructor ends with
 * filter(""), so filteredRoutes starts out holding every route.
 */
package app.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.busroute.NodeInfo;

import com.norriro.MainApplication;

import java.util.ArrayList;

public final class RouteList {
    public static final Uri routeUri = RouteUri.CONTENT_URI;

    /**
     * Result of the last filter call; it holds the same NodeInfo objects as routes, not copies.
     */
    public final ArrayList filteredRoutes;
    public final ArrayList routes;
    public boolean hideTemp = false;

    public RouteList(FragmentActivity context) {
        this.routes = new ArrayList();
        this.filteredRoutes = new ArrayList();

        ContentResolver resolver = context.getContentResolver();
        // The key concatenates to "temp_17"; a missing key reads as false.
        this.hideTemp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE).getBoolean("temp_" + 17, false);

        // The one-element args array is reused for each single-type query; the order of these
        // calls sets the order of routes.
        String[] args = new String[1];
        args[0] = "20";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "1";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "5";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "6";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "21";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        // Types 2 and 3 share one query, so their routes are mixed together in route_number order.
        String[] args2 = new String[2];
        args2[0] = "2";
        args2[1] = "3";
        addRoutes(resolver.query(routeUri, null, "route_type = ? OR route_type = ?", args2, "route_number ASC"));

        args[0] = "4";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "9";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "8";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        args[0] = "7";
        addRoutes(resolver.query(routeUri, null, "route_type = ?", args, "route_number ASC"));

        filter("");
    }

    public void addRoutes(Cursor cursor) {
        int flags = MainApplication.defaultFlags;
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position: route_id, region, route_type, caption,
                // introduction.
                int routeId = cursor.getInt(0);
                String region = cursor.getString(1);
                int routeType = cursor.getInt(2);
                String routeCaption = cursor.getString(3);
                String routeIntroduction = cursor.getString(4);

                // Route 30300126 is only listed when the temp_17 flag is set
                if (this.hideTemp || routeId != 30300126) {
                    NodeInfo nodeInfo = new NodeInfo();
                    nodeInfo.routeId = routeId;
                    nodeInfo.caption = routeCaption;
                    nodeInfo.remark = routeIntroduction;

                    // The title built from type and region is the only field filter searches.
                    String title = NodeInfo.formatStatus(routeType, region);

                    nodeInfo.title = title;

                    routes.add(nodeInfo);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * A title enters at most one pass: indexOf returns the first match, so a title starting with
     * the query gives 0, and the first pass's index 1 and 2 cases rule out the second pass's.
     * Example with query "12": "12A" and "B12" are added in the first pass, "312" in the second.
     * An empty query matches every title in the first pass, since indexOf("") is 0. Matching is
     * case-sensitive.
     */
    public void filter(String query) {
        this.filteredRoutes.clear();
        int i = 0;
        for (int i2 = 0; i2 < this.routes.size(); i2++) {
            String title = ((NodeInfo) this.routes.get(i2)).title;
            if ((title.startsWith("B") && title.indexOf(query) == 1) || title.startsWith(query) || ((title.startsWith("첨단") || title.startsWith("마을") || title.startsWith("급행")) && title.indexOf(query) == 2)) {
                this.filteredRoutes.add((NodeInfo) this.routes.get(i2));
            }
        }
        while (i < this.routes.size()) {
            String title2 = ((NodeInfo) this.routes.get(i)).title;
            // Adds titles with the query at index 1, or at index 2, for titles without the prefixes
            // the first pass already matched there.
            if ((!title2.startsWith("B") && title2.indexOf(query) == 1) || (!title2.startsWith("첨단") && !title2.startsWith("마을") && !title2.startsWith("급행") && title2.indexOf(query) == 2)) {
                this.filteredRoutes.add((NodeInfo) this.routes.get(i));
            }
            i++;
        }
    }
}
