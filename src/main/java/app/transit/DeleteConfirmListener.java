/*
 * Runs the deletion picked from a favourites long-press once the user confirms it, then asks the
 * owning fragment to reload its list.
 */
package app.transit;

import android.content.DialogInterface;

import app.data.BusRepository;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener{

    public final int action;
    public final FavoriteFragment fragment;
    public final String id;


    public DeleteConfirmListener(FavoriteFragment f, int action, String id){
        this.action = action;
        this.fragment = f;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which){

        final String id = this.id;
        final FavoriteFragment f = this.fragment;

        // Action 1 removes a route by its numeric id, and action 3 deletes the train station row
        // whose node_id matches. Any other action deletes nothing but still asks for a reload,
        // which is skipped if one is already running.
        switch(this.action){

            case 1:
                f.db.removeRoute(Integer.valueOf(id));
                break;



            case 3:
                final BusRepository db = f.db;
                final int stationId = Integer.valueOf(id);
                db.resolver.delete(BusRepository.trainUri, "node_id = ?", new String[]{String.valueOf(stationId)});
                db.markFavUpdated();
                db.hasTrainNode(stationId);
                break;
        }//switch

        f.reloadList();
    }//onClick
}
