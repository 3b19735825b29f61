/*
 * ArrayAdapter that shows TimeEntry items as hour and minute text, in rows built from layoutResId.
 */
package app.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norriro.R;

import java.util.List;

public final class TimeTableAdapter extends ArrayAdapter {

    /**
     * The constructor does not assign this field. Callers must set it before the first getView,
     * because inflation reads it.
     */
    public int layoutResId;

    public TimeTableAdapter(Context context,
                            int layoutResId,
                            List objects) {
        super(context, layoutResId, objects);
    }

    @Override
    public final View getView(
            int position,
            View convertView,
            ViewGroup parent) {
        LinearLayout rowView;
        // A new row is a LinearLayout wrapper with the layout inflated into it. A recycled view is
        // reused, and only its two texts are reset.
        if (convertView == null) {
            rowView = new LinearLayout(getContext());
            LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi.inflate(layoutResId, rowView);
        } else {
            rowView = (LinearLayout) convertView;
        }
        TextView hourView = rowView.findViewById(R.id.tv_hour);
        TextView minuteView = rowView.findViewById(R.id.tv_min);
        hourView.setText(String.valueOf(((TimeEntry) getItem(position)).hour));
        minuteView.setText(((TimeEntry) getItem(position)).minute);

        return rowView;
    }
}
