/*
 * One adapter draws rows for four different lists. The kind fixed at construction decides which
 * row type each item is cast to and which views of layoutId are filled. getView inflates or reuses
 * a LinearLayout row, finds the shared title view, then fills that kind's own views. The caller
 * must supply a layout that has every view the chosen kind looks up.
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

import app.busroute.ArrivalInfo;
import app.busroute.BusArrivalItem;
import app.busroute.NodeInfo;
import app.busroute.NodeItem;

import com.norriro.R;

import java.util.ArrayList;

/**
 * Row adapter for four lists chosen by kind: 0 the favourites tab (ArrivalInfo rows, category 10
 * a section header), 1 a stop's arrivals (BusArrivalItem), 2 the stop search (NodeItem) and 3 the
 * route search (NodeInfo). layoutId must be set before the first getView call, and context for
 * kind 0 or activity for the other kinds.
 */
public final class FavoriteAdapter extends ArrayAdapter<Object> {
    /**
     * Fixed for the adapter's life, so one instance only ever casts items to one row type.
     */
    public final int kind;
    public int layoutId;
    public FragmentActivity activity;
    public Context context;

    public FavoriteAdapter(FragmentActivity activity, int layoutId, ArrayList list, int kind) {
        super(activity, layoutId, list);
        this.kind = kind;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // Kind 0 inflates with context and all other kinds with activity. The inflater comes from
        // these fields, not from the activity the superclass got in the constructor.
        Context owner = (this.kind == 0) ? this.context : this.activity;
        // A recycled row already holds the views of layoutId, so only a null convertView inflates
        // a new one.
        if (convertView == null) {
            layout = new LinearLayout(owner);
            LayoutInflater li = (LayoutInflater) owner.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            li.inflate(this.layoutId, layout);
        } else {
            layout = (LinearLayout) convertView;
        }

        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);

        switch (this.kind) {
            case 0: {
                ArrivalInfo info = (ArrivalInfo) this.getItem(pos);
                TextView tv_header = (TextView) layout.findViewById(R.id.tv_header);
                // A header row shows only the section name, any other row only the saved name.
                if (info.lastCategory == 10) {
                    tv_header.setText(info.destination);
                    tv_header.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setText(info.destination);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_header.setVisibility(View.GONE);
                }
                break;
            }
            case 1: {
                // Text, visibility and background are all set on every call, because a reused row
                // otherwise keeps the previous item's state.
                BusArrivalItem item = (BusArrivalItem) this.getItem(pos);
                // The sub line is carRegNo followed by a fixed suffix. The time line joins
                // detailText and message with a space and is trimmed, so an empty part leaves no
                // stray space, e.g. "" and "3 min" give "3 min".
                tv_title.setText(item.destination);
                ((TextView) layout.findViewById(R.id.tv_sub)).setText(item.carRegNo + " 방향");
                ((TextView) layout.findViewById(R.id.tv_time)).setText((item.detailText + " " + item.message).trim());
                // isTracked marks a registered low-floor plate.
                TextView tv_type = (TextView) layout.findViewById(R.id.tv_type);
                tv_type.setText("저상");
                tv_type.setVisibility(item.isTracked ? View.VISIBLE : View.GONE);
                // Routes saved for this stop are marked.
                layout.setBackgroundColor(owner.getResources().getColor(item.hasCarRegistered ? R.color.node_select : android.R.color.transparent));
                break;
            }
            case 2: {
                // Kind 2 sets only the title and the sub line, so its layout needs no header, time
                // or type views.
                NodeItem node = (NodeItem) this.getItem(pos);
                tv_title.setText(node.name);
                ((TextView) layout.findViewById(R.id.tv_sub)).setText(node.nodeId);
                break;
            }
            default: {
                NodeInfo route = (NodeInfo) this.getItem(pos);
                tv_title.setText(route.title);
                ((TextView) layout.findViewById(R.id.tv_sub)).setText(route.caption + owner.getString(R.string.str_arrow) + route.remark);
                break;
            }
        }
        return layout;
    }
}
