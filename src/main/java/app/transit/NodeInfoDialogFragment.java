/*
 * Builds a dialog for one bus stop that lists each arrival entry's destination and carRegNo, then
 * a fixed caution line, with buttons to open the stop's screen or to close. The stop id and name
 * come from the nodeID and nodeName arguments. nodeId is kept in a field because
 * NodeDialogClickListener reads it when the open button is clicked.
 */
package app.transit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.busroute.ArrivalManager;
import app.busroute.BusArrivalItem;
import app.busroute.NodeItem;
import app.data.BusRepository;

public class NodeInfoDialogFragment extends DialogFragment{

    public String nodeId;
    public String nodeName;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final FragmentActivity activity = this.getActivity();

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final Bundle bundle = this.getArguments();

        // getArguments must not be null here. A missing key leaves the field null.
        this.nodeId = bundle.getString("nodeID");
        this.nodeName = bundle.getString("nodeName");

        final NodeItem node = new NodeItem(this.getActivity(), this.nodeId);

        final BusRepository db = new BusRepository(this.getActivity());
        node.arrivals = new ArrivalManager(node, db, false);

        final StringBuffer sb = new StringBuffer();
        // Each entry adds one line, destination then " - " then carRegNo and a fixed suffix,
        // followed by a blank line, so two entries give two lines before the caution.
        for(int i = 0; i < node.arrivals.items.size(); i++){
            final BusArrivalItem item = (BusArrivalItem) (node.arrivals.items.get(i));
            sb.append(item.destination);
            sb.append(" - ");
            sb.append(item.carRegNo);
            sb.append(" 방향\n\n");
        }

        sb.append("실제 운행방향과 다를 수 있습니다.");

        builder.setTitle(this.nodeName);
        builder.setMessage(sb.toString());

        builder.setPositiveButton("열기", new NodeDialogClickListener(this, 0));
        builder.setNegativeButton("닫기", new NodeDialogClickListener(this, 1));

        return builder.create();
    }//onCreateDialog


    @Override
    public final void onAttach(Activity activity){
        super.onAttach(activity);
    }
}
