/*
 * A Comparator whose kind is fixed at construction. Each kind casts both arguments to the row type
 * it sorts, so a list may only be sorted with a kind that matches its elements.
 */
package app.sort;

import app.busroute.ArrivalInfo;
import app.busroute.BusArrivalItem;

import java.util.Comparator;

/**
 * Orders favourite rows (4 by route id, 5 by name) and arrival rows (6 by route, 7 by the shown
 * route name, 8 by arrival time).
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 4:
                // carRegNo holds the route id as digits and is compared as a number, e.g. "9"
                // sorts before "10", which a string compare would reverse.
                return Integer.compare(Integer.parseInt(((ArrivalInfo) a).carRegNo), Integer.parseInt(((ArrivalInfo) b).carRegNo));
            case 5:
                return ((ArrivalInfo) a).destination.compareTo(((ArrivalInfo) b).destination);
            case 6:
                return Integer.compare(((BusArrivalItem) a).routeId, ((BusArrivalItem) b).routeId);
            case 7:
                return ((BusArrivalItem) a).destination.compareTo(((BusArrivalItem) b).destination);
            default:
                // Every kind other than 4 to 7 lands here.
                return Integer.compare(((BusArrivalItem) a).sortKey, ((BusArrivalItem) b).sortKey);
        }
    }
}
