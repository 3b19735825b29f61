/*
 * Builds a route's stop list by reading node ids and seq values from the node list in ascending
 * seq, then looking up each stop's name with its own query. Both constructors call load at once,
 * so items is filled when construction returns.
 */
package app.busroute;

import android.database.Cursor;

import app.data.NodeListUri;
import app.data.NodeUri;

import java.util.ArrayList;

/**
 * The stops of one route in seq order, as RouteNodeItem rows. The one-argument form holds the
 * whole route; with a direction, true keeps the stops from the turning stop (seqLimit) on and
 * false the stops before it, the same split ArrivalManager uses for a stop's terminal name.
 */
public final class RouteStopList {
    public final NodeInfo info;
    public final ArrayList items = new ArrayList();

    public RouteStopList(NodeInfo nodeInfo) {
        this.info = nodeInfo;
        load(false, false);
    }

    public RouteStopList(NodeInfo nodeInfo, boolean direction) {
        this.info = nodeInfo;
        load(true, direction);
    }

    public final void load(boolean split, boolean direction) {
        String[] selectionArgs = {String.valueOf(this.info.routeId)};
        Cursor query = this.info.context.getContentResolver().query(NodeListUri.CONTENT_URI, new String[]{"node_id", "seq"}, "_ID = ?", selectionArgs, "seq ASC");
        if (query.moveToFirst()) {
            do {
                int seq = query.getInt(1);
                // Without split every row is kept. With split, e.g. seqLimit 10: direction true
                // keeps seq 10, 11 and on, and false keeps seq below 10.
                if (!split || (seq >= this.info.seqLimit) == direction) {
                    String nodeId = query.getString(0);
                    Cursor query2 = this.info.context.getContentResolver().query(NodeUri.CONTENT_URI, new String[]{"node_name"}, "_ID = ?", new String[]{nodeId}, null);
                    // A stop with no name row is still added, with an empty name, so items keeps
                    // one entry per kept node-list row.
                    String name = query2.moveToFirst() ? query2.getString(0) : "";
                    query2.close();
                    this.items.add(new RouteNodeItem(seq, nodeId, name));
                }
            } while (query.moveToNext());
        }
        query.close();
    }
}
