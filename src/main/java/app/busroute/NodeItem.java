/*
 * Represents one stop by its node id and display name; one constructor takes the name directly and
 * leaves context null, the other looks the name up by _ID.
 */
package app.busroute;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.data.NodeUri;

public class NodeItem {
    public Context context;
    public final String nodeId;
    public boolean hasError = false;
    public String name = "에러";
    public ArrivalManager arrivals;

    public NodeItem(String nodeId, String name) {
        this.name = name;
        this.nodeId = nodeId;
    }

    public NodeItem(FragmentActivity context, String nodeId) {
        this.context = context;
        this.nodeId = nodeId;
        Cursor query = context.getContentResolver().query(NodeUri.CONTENT_URI, new String[]{"node_name"}, app.util.StringUtils.concat("_ID = '", nodeId, "'"), null, null);
        // A missing node sets hasError and keeps the default name.
        if (query.moveToFirst()) {
            this.name = query.getString(0);
        } else {
            this.hasError = true;
        }
        query.close();
    }
}
