package app.transit;

import app.busroute.ArrivalInfo;
import app.data.BusRepository;
import app.sort.SortComparator;
import app.prefs.PrefsUtil;

import com.norriro.MainApplication;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Mode 0 refreshes the list on the posting thread. Any other mode rebuilds the favourites list,
 * then hands it and the mode-0 task to the owner's handler.
 */
public final class FavoriteReloadTask implements Runnable{

    public final int mode;
    public final FavoriteFragment owner;

    public FavoriteReloadTask(FavoriteFragment owner, int mode){
        this.mode = mode;
        this.owner = owner;
    }



    @Override
    public final void run(){

        switch(this.mode){

            case 0:
                // While paused, the adapter is left alone and the updated flag is not cleared, so
                // the owner's own checks on resume decide what happens.
                if(!this.owner.paused) {
                    this.owner.adapter.notifyDataSetChanged();
                    PrefsUtil.putBoolean(this.owner.getActivity(), "pref_fav_updated", false);
                }

                this.owner.updating = false;

                int level = MainApplication.defaultFlags;
                break;

            default:
                ArrayList<ArrivalInfo> list;
                ArrayList<ArrivalInfo> nodes, routes, stations;

                // This is set before any work so that reloadList will not start a second thread.
                // It is cleared by the mode-0 task or by the owner's onPause.
                this.owner.updating = true;
                final BusRepository db = this.owner.db;

                // The rows are built apart, then copied into db.items in place on the handler's
                // thread rather than replacing it, because the adapter holds this same list.
                if(db.items == null) db.items = new ArrayList<ArrivalInfo>();
                final ArrayList<ArrivalInfo> items = new ArrayList<ArrivalInfo>();
                list = new ArrayList<ArrivalInfo>();

                // DB 읽어오기

                routes = db.loadItems(1);
                stations = db.loadItems(3);
                nodes = db.loadItems(2);


                // Collections.sort is stable, so after both sorts routes are ordered by comparator
                // 4, with ties kept in comparator-5 order.
                Collections.sort(routes, new SortComparator(5));
                Collections.sort(routes, new SortComparator(4));

                for(final ArrivalInfo node: nodes) {
                    list.add(node);
                }
                Collections.sort(list, new SortComparator(5));


                // Sections come in the order 2, 1, 3. Each section gets its header only when it
                // has rows, so an empty section adds nothing.
                if(list.size() != 0){
                    items.add(db.createHeader(2));
                    items.addAll(list);
                }

                if(routes.size() >0){
                    items.add(db.createHeader(1));
                    items.addAll(routes);
                }

                if(stations.size() >0){
                    items.add(db.createHeader(3));
                    items.addAll(stations);
                }

                int logLevel = MainApplication.defaultFlags;
                for(final Object item: items) {
                    final String id = ((ArrivalInfo) item).carRegNo;
                    logLevel = MainApplication.defaultFlags;
                }

                this.owner.handler.post(() -> {
                    db.items.clear();
                    db.items.addAll(items);
                    this.owner.refreshTask.run();
                });
                break;
        }//switch
    }//run
}
