/*
 * Fills each row of a route's stop list from a RouteNodeItem. The stop name is always shown; when
 * a bus is at the stop, the row also shows its plate on the sub line and gets a highlighted
 * background. getView inflates layoutId into a new LinearLayout only when no recycled row is
 * given.
 */
package m1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.busroute.RouteNodeItem;

import com.norriro.R;

import java.util.ArrayList;

/**
 * Rows of a route's stops in order. A stop where a bus is gets the node_select background and
 * shows its plate, with 저상 after a registered low-floor plate. activity and layoutId must be set
 * before the first getView call; tabType is the BusRouteFragment tab (0 the whole route).
 */
public final class RouteAdapter extends ArrayAdapter<Object> {
    public FragmentActivity activity;
    public int tabType;
    public int layoutId;

    public RouteAdapter(FragmentActivity activity, int layoutId, ArrayList items) {
        super(activity, layoutId, items);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // Rows are LinearLayouts wrapping the inflated layout, so a recycled view can be cast back
        // directly.
        if (convertView == null) {
            layout = new LinearLayout(this.activity);
            LayoutInflater li = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            li.inflate(this.layoutId, layout);
        } else {
            layout = (LinearLayout) convertView;
        }

        RouteNodeItem item = (RouteNodeItem) this.getItem(pos);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(item.name);
        TextView tv_sub = (TextView) layout.findViewById(R.id.tv_sub);
        // Both branches set the sub line's visibility and the background, since a reused row keeps
        // the last stop's look.
        if (item.hasBus) {
            // Example: a registered plate 1234 shows "1234 저상", and an unregistered one shows
            // "1234".
            tv_sub.setText(item.registered ? item.plateNo + " 저상" : item.plateNo);
            tv_sub.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(this.activity.getResources().getColor(R.color.node_select));
        } else {
            tv_sub.setVisibility(View.GONE);
            layout.setBackgroundColor(this.activity.getResources().getColor(android.R.color.transparent));
        }
        return layout;
    }
}
