/*
 * Handles the item menu shown for a favourite bus stop: the first item opens an edit dialog for
 * the stop, and the second deletes it. The edit dialog gets the owning fragment as its target with
 * request code 100, and FavoriteFragment.onActivityResult uses that code to reload the list on
 * RESULT_OK.
 */
package app.transit;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.data.BusRepository;
import app.dialog.EditFavoriteNodeDialog;

public final class FavoriteActionListener implements DialogInterface.OnClickListener{

    public final FavoriteFragment fragment;
    public final int type;
    public final String name, id;

    public FavoriteActionListener(FavoriteFragment fr, String name, String id, int type){
        this.fragment = fr;
        this.type = type;
        this.name = name;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){

        final String nodeId = this.id;
        final FavoriteFragment f = this.fragment;
        // which is the position tapped in the menu's item array, and other positions do nothing.
        switch(which){
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("name", this.name);
                bundle.putString("id", nodeId);
                bundle.putInt("type", this.type);

                final EditFavoriteNodeDialog dialog2 = new EditFavoriteNodeDialog();
                dialog2.setArguments(bundle);
                dialog2.setTargetFragment(f, 100);
                final FragmentManager supportFragmentManager = f.getActivity().getSupportFragmentManager();
                dialog2.show(supportFragmentManager.beginTransaction(), "editFromFav");
                break;//case 0

            case 1:
                // Deletes the stop from both the node table and the route-node table, flagging
                // favourites as changed after each delete, and then reloads once.
                f.db.resolver.delete(BusRepository.nodeUri, "node_id = ?", new String[]{nodeId});
                f.db.markFavUpdated();
                f.db.hasNode(nodeId);

                f.db.resolver.delete(BusRepository.routeNodeUri, "node_id = ?", new String[]{nodeId});
                f.db.markFavUpdated();
                f.db.hasNode(nodeId);

                f.reloadList();
                break;//case 1
        }//switch which
    }//onClick
}
