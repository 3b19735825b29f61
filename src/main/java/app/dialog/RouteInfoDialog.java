/*
 * Builds a dialog showing one route's timetable and trip figures. onCreateDialog takes the route
 * ID from the fragment arguments, inflates a scrolling layout, and queries RouteInfoUri for the
 * row with that ID. It fills the layout's text views from that row, formatting clock columns
 * through strTimeFormat. For the eight route IDs in the switch it also shows two extra text views.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norriro.R;

import app.data.RouteInfoUri;
import app.util.StringUtils;

public class RouteInfoDialog extends DialogFragment{

    /**
     * Set to the newly inflated layout on each onCreateDialog call and handed to the builder, so
     * lookups on it change what the dialog shows.
     */
    public ScrollView routeInfoView;

    // Formats an HHMM integer as "HH:MM"
    public static String strTimeFormat(int time) {

        String strTime = "";

        // Integer division splits the HHMM value: 930 gives hour 9 and min 30, so the result is
        // prefixInt(9, "0") followed by ":30".
        int hour = time / 100;
        int min = time % 100;

        // Only one-digit parts go through StringUtils.prefixInt, and two-digit parts are used as
        // they are.
        if(hour < 10)
            strTime = StringUtils.prefixInt(hour,"0");
        else
            strTime = String.valueOf(hour);

        strTime += ":";

        if(min < 10)
            strTime += StringUtils.prefixInt(min,"0");
        else
            strTime += String.valueOf(min);

        return strTime;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        // One-element array matching the single "?" placeholder in the selection passed to query.
        String[] where = new String[1];

        AlertDialog.Builder builder;
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the "routeID" key is absent.
        int route_id = bundle.getInt("routeID");

        builder =  new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent; the AlertDialog hosts it once setView attaches it.
        routeInfoView = (ScrollView)inflater.inflate(R.layout.dialog_route_info, null);
        builder.setView(routeInfoView);
        builder.setTitle(getResources().getString(R.string.dialog_title_routeinfo));

        where[0] = String.valueOf(route_id);
        // A null projection asks for every column, so the fixed indexes read below depend on the
        // provider's column order.
        Cursor cursor = getActivity().getContentResolver().query(RouteInfoUri.CONTENT_URI, null, "_ID = ?", where, null);

        // Only the first matching row is read; with no row the views keep their layout text.
        // Columns 1-3 are shown as plain numbers. Columns 4-15 hold four clock times per set, so
        // set 02 uses 8 (start first), 9 (start last), 10 (turn first) and 11 (turn last). Columns
        // 16-18 are stop count, travel minutes and distance.
        if (cursor.moveToFirst())
        {

            ((TextView)routeInfoView.findViewById(R.id.tv_time_term_01)).setText(String.valueOf(cursor.getInt(1)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_term_02)).setText(String.valueOf(cursor.getInt(2)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_term_03)).setText(String.valueOf(cursor.getInt(3)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_first_01)).setText(strTimeFormat(cursor.getInt(4)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_first_02)).setText(strTimeFormat(cursor.getInt(8)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_first_03)).setText(strTimeFormat(cursor.getInt(12)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_last_01)).setText(strTimeFormat(cursor.getInt(5)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_last_02)).setText(strTimeFormat(cursor.getInt(9)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_start_last_03)).setText(strTimeFormat(cursor.getInt(13)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_first_01)).setText(strTimeFormat(cursor.getInt(6)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_first_02)).setText(strTimeFormat(cursor.getInt(10)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_first_03)).setText(strTimeFormat(cursor.getInt(14)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_last_01)).setText(strTimeFormat(cursor.getInt(7)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_last_02)).setText(strTimeFormat(cursor.getInt(11)));
            ((TextView)routeInfoView.findViewById(R.id.tv_time_turn_last_03)).setText(strTimeFormat(cursor.getInt(15)));

            // 노선 주행거리, 소요시간, 정차소수, text
            ((TextView)routeInfoView.findViewById(R.id.tv_run_distance)).setText(cursor.getInt(18)+" km");
            ((TextView)routeInfoView.findViewById(R.id.tv_travel_time)).setText(cursor.getInt(17)+" "+getResources().getString(R.string.str_min));
            ((TextView)routeInfoView.findViewById(R.id.tv_node_cnt)).setText(cursor.getInt(16)+" 개");

        }
        // Closed whether or not a row was found.
        cursor.close();

        // 대전이외 지역인 경우 텍스트 표시한다.
        switch(route_id)
        {
            case 30300113 :
            case 30300114 :
            case 30300115 :
            case 30300109 :
            case 30300110 :
            case 30300111 :
            case 30300112 :
            case 30300116 :

                // Only the IDs listed above reach here; for any other ID the two views keep the
                // visibility set in the layout.
                routeInfoView.findViewById(R.id.tv_not_daejeon_title).setVisibility(View.VISIBLE);
                routeInfoView.findViewById(R.id.tv_not_daejeon_text).setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        return builder.create();
    }

}
