package app.transit;

import android.content.DialogInterface;
import android.content.Intent;

import com.norriro.NodeActivity;

/**
 * Both dialog buttons share this class. The action fixed at construction, not the clicked button
 * index, picks the behaviour: 0 opens the node, anything else cancels.
 */
public final class NodeDialogClickListener implements DialogInterface.OnClickListener{

    public final NodeInfoDialogFragment fragment;
    public final int action;

    public NodeDialogClickListener(NodeInfoDialogFragment f, int action){
        this.action = action;
        this.fragment = f;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){

        switch(this.action){

            case 0:// open node
                final Intent i = new Intent();

                i.setClass(this.fragment.getActivity(), NodeActivity.class);
                // The node id was read in onCreateDialog when the dialog was built, so it is already
                // set by the time a button is clicked.
                i.putExtra("nodeID", this.fragment.nodeId);

                this.fragment.startActivity(i);
                break;


            default:// cancel
                this.fragment.getDialog().cancel();
                break;
        }//switch
    }//onClick
}
