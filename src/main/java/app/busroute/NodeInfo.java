/*
 * Loads one route's display fields by its _ID from the route content provider, and formats a route
 * name with a prefix chosen by a numeric type code. The no-argument constructor leaves every field
 * at its default.
 */
package app.busroute;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import app.data.RouteUri;

public final class NodeInfo {
    public Context context;
    public int routeId;
    public String title;
    public String caption;
    public String remark;
    public RouteStopList routeInfo;
    public int seqLimit;

    public NodeInfo(int id, FragmentActivity context) {
        this.context = context;
        this.routeId = id;
        Cursor query = context.getContentResolver().query(RouteUri.CONTENT_URI, null, app.util.StringUtils.prefixInt(id, "_ID = "), null, null);
        // If no row matches, title, caption and remark stay null and seqLimit stays 0.
        if (query.moveToFirst()) {
            String string = query.getString(1);
            this.title = formatStatus(query.getInt(2), string);
            this.caption = query.getString(3);
            this.remark = query.getString(4);
            this.seqLimit = query.getInt(5);
        }
        query.close();
    }

    public NodeInfo() {
    }

    public static String formatStatus(int statusCode, String text) {
        // Codes 20, 21, 2 to 4 and 7 to 9 return the text unchanged, 1, 5 and 6 add a prefix, and
        // any other code returns ERROR; formatStatus(5, "12") gives "마을12".
        if (statusCode != 20 && statusCode != 21) {
            switch (statusCode) {
                case 1:
                    return "급행" + text;
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                    break;
                case 5:
                    return "마을" + text;
                case 6:
                    return "첨단" + text;
                default:
                    return "ERROR";
            }
        }
        return text;
    }
}
