/*
 * Binds each ArrivalRecord to a row with a station name and two next-train lines, and turns minute
 * counts into text for those lines. getView inflates layoutResId into a new LinearLayout or reuses
 * the recycled row, then styles it as either the highlighted station or a plain one. minutesText
 * formats each direction's count. The public fields are read on every getView call, so they act as
 * settings shared by all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.busroute.ArrivalRecord;

import com.norriro.R;

import java.util.List;

/**
 * Station rows (ArrivalRecord). The highlighted station (isNearby) also shows its next trains:
 * seq minutes toward direction 0 and minutes toward direction 1, -1 when there is none; a last
 * train (isRegistered up, isDeparted down) is labelled with the center name. layoutResId,
 * context and the colours must be set before the first getView call.
 */
public final class StationAdapter extends ArrayAdapter {
    public int layoutResId;
    public Context context;
    public int textBackColor;
    public int transparentColor;
    public int whiteColor;
    public int mainColor;

    public StationAdapter(Context context, int layoutResId, List objects) {
        super(context, layoutResId, objects);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout rowView;
        // A null convertView means there is no recycled row. The layout is inflated as children of
        // a new LinearLayout, which is why a recycled view can be cast back to LinearLayout.
        if (convertView == null) {
            rowView = new LinearLayout(this.context);
            LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi.inflate(this.layoutResId, rowView);
        } else {
            rowView = (LinearLayout) convertView;
        }
        ArrivalRecord record = (ArrivalRecord) getItem(position);
        TextView nameView = rowView.findViewById(R.id.tv_title);
        TextView upView = rowView.findViewById(R.id.tv1);
        TextView downView = rowView.findViewById(R.id.tv2);
        nameView.setText(record.destination);
        // Both branches set every colour and visibility, because a reused row keeps whatever the
        // previous record left on it.
        if (record.isNearby) {
            rowView.setBackgroundColor(this.textBackColor);
            nameView.setBackgroundColor(this.mainColor);
            nameView.setTextColor(this.whiteColor);
            // For a last train the label is the center name instead of the direction name. The
            // count follows after a space, e.g. seq 5 gives the label, a space, then 5 with the
            // minute suffix.
            upView.setText(this.context.getString(record.isRegistered ? R.string.train_node_center : R.string.train_node_direction0) + " " + minutesText(record.seq));
            downView.setText(this.context.getString(record.isDeparted ? R.string.train_node_center : R.string.train_node_direction1) + " " + minutesText(record.minutes));
            upView.setVisibility(View.VISIBLE);
            downView.setVisibility(View.VISIBLE);
        } else {
            rowView.setBackgroundColor(this.transparentColor);
            nameView.setBackgroundColor(this.transparentColor);
            nameView.setTextColor(this.mainColor);
            upView.setVisibility(View.GONE);
            downView.setVisibility(View.GONE);
        }
        return rowView;
    }

    /**
     * Same wording as TrainViewActivity: under 2 minutes reads as arriving.
     */
    public final String minutesText(int minutes) {
        // The checks run in this order: -1 gives "-", 0 or 1 gives the arriving text, and 7 gives
        // the digits 7 followed by the str_min text.
        if (minutes < 0) {
            return "-";
        }
        if (minutes < 2) {
            return this.context.getString(R.string.str_arrive);
        }
        return minutes + this.context.getString(R.string.str_min);
    }
}
