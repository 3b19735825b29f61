/*
 * Builds and keeps the arrival rows shown for one stop. The constructor reads, through the stop's
 * context, each route serving the node and makes one BusArrivalItem per route row, sorted stably
 * by two keys. parseArrivals turns a service XML response into ArrivalEntry objects, and update
 * applies them: the first arrival of a route overwrites that route's rows, while further ones
 * become inserted copies whose positions go into removedIndices. clearItem undoes those insertions
 * and resets every row, so the next update starts again from the constructor's rows.
 */
package app.busroute;

import android.content.Context;
import android.database.Cursor;

import app.sort.SortComparator;

import app.data.BusRegUri;
import app.data.BusRepository;
import app.data.NodeListUri;
import app.data.RouteUri;

import com.norriro.MainApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.net.NetworkHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ArrivalManager {
    public final NodeItem node;
    public final boolean sortByTime;
    /**
     * Clock time of the last update() as an HHMM integer, so 14:30 is 1430; it is compared against
     * the departure times of msgType 7 entries.
     */
    public int lastUpdateTime;
    /**
     * BusArrivalItem rows for display: one per route row from the constructor, plus copies that
     * update() inserts for further arrivals of a route.
     */
    public final ArrayList items;
    /**
     * Positions at which update() inserted copies, in insertion order; clearItem() removes them in
     * reverse and then empties the list.
     */
    public final ArrayList removedIndices;

    /**
     * All queries run synchronously through nodeItem.context, so nodeItem must come from the
     * NodeItem constructor that sets a context; the other one leaves it null.
     */
    public ArrivalManager(NodeItem nodeItem, BusRepository repository, boolean sortByTime) {
        this.node = nodeItem;
        this.removedIndices = new ArrayList();
        this.sortByTime = sortByTime;
        this.items = new ArrayList();
        ArrayList routeIds = new ArrayList();
        String[] projection = {"_ID"};
        String nodeId = nodeItem.nodeId;
        // The selection carries a GROUP BY on _ID so that each route id comes back once for this
        // stop.
        String selection = app.util.StringUtils.concat(new StringBuilder("node_id = '"), nodeId, "') GROUP BY (_ID");
        Context context = nodeItem.context;
        Cursor query = context.getContentResolver().query(NodeListUri.CONTENT_URI, projection, selection, null, null);
        // An empty result leaves routeIds empty, and items then stays empty.
        if (query.moveToFirst()) {
            do {
                routeIds.add(Integer.valueOf(query.getInt(0)));
            } while (query.moveToNext());
        }
        query.close();
        for (int index = 0; index < routeIds.size(); index++) {
            int intValue = (Integer) routeIds.get(index);
            // Columns are read by position: 1 and 2 build the displayed route name, 3 and 4 are
            // the two terminal names, and 5 is the sequence threshold used below.
            Cursor query2 = context.getContentResolver().query(RouteUri.CONTENT_URI, null, app.util.StringUtils.prefixInt(intValue, "_ID = "), null, null);
            if (query2.moveToFirst()) {
                do {
                    String string = query2.getString(1);
                    String formatStatus = NodeInfo.formatStatus(query2.getInt(2), string);
                    String lowTp = query2.getString(3);
                    String highTp = query2.getString(4);
                    String[] projection2 = {"seq"};
                    // Looks up this stop's seq within the current route; if the pair is missing,
                    // seq stays 0, which takes the highTp branch whenever column 5 is positive.
                    String[] selectionArgs = {String.valueOf(query2.getInt(0)), this.node.nodeId};
                    Cursor query3 = this.node.context.getContentResolver().query(NodeListUri.CONTENT_URI, projection2, "_ID = ? AND node_id = ?", selectionArgs, null);
                    int seq = 0;
                    if (query3.moveToFirst()) {
                        seq = query3.getInt(0);
                    }
                    query3.close();
                    // The stop's position in the route decides which terminal name is shown
                    if (seq < query2.getInt(5)) {
                        // With column 5 equal to 20, a stop at seq 7 shows highTp, while one at
                        // seq 25 keeps lowTp.
                        lowTp = highTp;
                    }
                    ArrayList arrayList2 = this.items;
                    String[] selectionArgs2 = {nodeId, String.valueOf(intValue)};
                    // True when the repository holds any row linking this stop and route; it
                    // becomes the item's hasCarRegistered flag.
                    boolean hasRows = BusRepository.hasRows(repository.resolver.query(BusRepository.routeNodeUri, null, "node_id = ? AND route_id = ?", selectionArgs2, null));
                    // By argument position the formatted route name goes into destination and the
                    // chosen terminal name into carRegNo.
                    arrayList2.add(new BusArrivalItem(intValue, formatStatus, lowTp, hasRows));
                } while (query2.moveToNext());
            }
            query2.close();
        }
        // Collections.sort is stable, so sorting by key 7 and then by key 6 orders rows by key 6
        // with ties kept in key-7 order; clearItem() repeats the same pair.
        Collections.sort(this.items, new SortComparator(7));
        Collections.sort(this.items, new SortComparator(6));
    }

    /**
     * Reads the first ServiceResult's first msgBody and turns each itemList element into an
     * ArrivalEntry; a null document or an empty itemList yields a new empty list. Integer.parseInt
     * throws NumberFormatException on any numeric tag that is not an integer, which aborts the
     * whole parse.
     */
    public static ArrayList parseArrivals(Document document) {
        NodeList msgBody;
        ArrayList entries = new ArrayList();
        if (document == null) {
            msgBody = null;
        } else {
            msgBody = ((Element) document.getElementsByTagName("ServiceResult").item(0)).getElementsByTagName("msgBody");
        }
        NodeList itemList = msgBody == null ? null : ((Element) msgBody.item(0)).getElementsByTagName("itemList");
        if (itemList != null && itemList.getLength() != 0) {
            for (int i = 0; i < itemList.getLength(); i++) {
                int seconds = Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "EXTIME_SEC", 2));
                int minutes = Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "EXTIME_MIN", 2));
                int lastCategory = Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "LAST_CAT", 2));
                int routeCode = Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "ROUTE_CD", 2));
                int msgType = Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "MSG_TP", 2));
                String carRegNo = NetworkHelper.getTagValue(itemList.item(i), "CAR_REG_NO", 1);
                String destination = NetworkHelper.getTagValue(itemList.item(i), "DESTINATION", 1);
                // For msgType 7 the HHMM departure time in EXTIME_SEC is stored as statusPos in
                // place of STATUS_POS; update() compares it with lastUpdateTime.
                int statusPos = msgType == 7 ? Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "EXTIME_SEC", 2)) : Integer.parseInt(NetworkHelper.getTagValue(itemList.item(i), "STATUS_POS", 2));
                ArrivalEntry arrivalEntry = new ArrivalEntry();
                arrivalEntry.destination = destination;
                arrivalEntry.carRegNo = carRegNo;
                arrivalEntry.lastCategory = lastCategory;
                arrivalEntry.routeCode = routeCode;
                arrivalEntry.statusPos = statusPos;
                arrivalEntry.seconds = seconds;
                arrivalEntry.msgType = msgType;
                arrivalEntry.minutes = minutes;
                entries.add(arrivalEntry);
            }
            return entries;
        }
        return new ArrayList();
    }

    /**
     * Returns the rows to their constructor state: inserted copies are dropped and every remaining
     * row's arrival fields go back to the BusArrivalItem constructor defaults.
     */
    public final void clearItem() {
        // update() sorted by time after recording the indices: the constructor's order comes back
        // first, so that they point at the inserted copies again.
        if (this.sortByTime) {
            Collections.sort(this.items, new SortComparator(7));
            Collections.sort(this.items, new SortComparator(6));
        }
        ArrayList removedIndices = this.removedIndices;
        if (removedIndices.size() > 0) {
            // Removing in reverse of the recorded order undoes each insertion at the index where
            // it was made, so earlier positions stay valid; intValue() makes remove() take an
            // index instead of looking for an Integer object.
            for (int size = removedIndices.size(); size > 0; size--) {
                this.items.remove(((Integer) removedIndices.get(size - 1)).intValue());
            }
            removedIndices.clear();
        }
        // The reset mirrors the BusArrivalItem constructor, except that carRegNo keeps whatever
        // the last update set.
        for (int i = 0; i < this.items.size(); i++) {
            BusArrivalItem busArrivalItem = (BusArrivalItem) this.items.get(i);
            busArrivalItem.arrivalStatus = 0;
            busArrivalItem.isTracked = false;
            busArrivalItem.isApproaching = false;
            busArrivalItem.remainingSeconds = -1;
            busArrivalItem.sortKey = 2000;
            busArrivalItem.remainingStops = -1;
            busArrivalItem.message = "";
            busArrivalItem.detailText = "";
        }
    }

    /**
     * True when a row exists for this plate with bus_type 2; an empty plate returns false without
     * a query, and plateNo must be non-null.
     */
    public final boolean isRegisteredPlate(String plateNo) {
        if (plateNo.equals("")) {
            return false;
        }
        Cursor query = this.node.context.getContentResolver().query(BusRegUri.CONTENT_URI, null, "plate_no = ? AND bus_type = 2", new String[]{plateNo}, null);
        boolean found = query.moveToFirst();
        query.close();
        return found;
    }

    /**
     * Applies one parsed response to the rows; if clearItem() has not run since the previous call,
     * earlier copies stay in items and removedIndices keeps growing.
     */
    public final void update(ArrayList arrivals) {
        ArrayList seenRoutes = new ArrayList();
        Calendar instance = Calendar.getInstance();
        String hour = String.valueOf(instance.get(11));
        int minute = instance.get(12);
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE; the minute is zero-padded before
        // joining, so 9:05 becomes 905 and 14:30 becomes 1430.
        this.lastUpdateTime = Integer.parseInt(hour + (minute > 9 ? String.valueOf(minute) : app.util.StringUtils.prefixInt(minute, "0")));
        int debug = MainApplication.defaultFlags;
        for (int i = 0; i < arrivals.size(); i++) {
            int routeCode = ((ArrivalEntry) arrivals.get(i)).routeCode;
            BusArrivalItem inserted = null;
            // A route already met in this response gets a copy of its first matching row instead
            // of overwriting that row.
            if (seenRoutes.contains(routeCode)) {
                for (int j = 0; j < this.items.size(); j++) {
                    if (((BusArrivalItem) this.items.get(j)).routeId == routeCode) {
                        ArrivalEntry arrivalEntry = (ArrivalEntry) arrivals.get(i);
                        if (arrivalEntry.msgType == 7) {
                            int debugLevel = MainApplication.defaultFlags;
                            // msgType 7 entries carry an HHMM departure time; if lastUpdateTime
                            // exceeds it by more than 5 (1430 against 1420 gives 10), the entry is
                            // skipped and no copy is made.
                            if (this.lastUpdateTime - arrivalEntry.statusPos > 5) {
                                break;
                            }
                        }
                        // The copy goes right after the matched row; because matching always stops
                        // at the route's first row, a third arrival lands at j+1, ahead of the
                        // second.
                        this.removedIndices.add(Integer.valueOf(j + 1));
                        BusArrivalItem current = (BusArrivalItem) this.items.get(j);
                        inserted = new BusArrivalItem(current.routeId, current.destination, current.carRegNo, current.hasCarRegistered);
                        int routeId = current.routeId;
                        boolean isRegisteredPlate = isRegisteredPlate(arrivalEntry.carRegNo);
                        inserted.update(arrivalEntry.msgType, arrivalEntry.lastCategory, arrivalEntry.seconds, arrivalEntry.statusPos, arrivalEntry.destination, isRegisteredPlate, arrivalEntry.minutes);
                        break;
                    }
                }
            }
            // When no copy was made (route unseen, no row matched, or a stale departure), the
            // entry falls through to update the route's rows in place; routeCode may then sit in
            // seenRoutes twice, which contains() tolerates.
            if (inserted != null) {
                // A further arrival of an already seen route gets its own row right after the first
                this.items.add(((Integer) this.removedIndices.get(this.removedIndices.size() - 1)).intValue(), inserted);
            } else {
                seenRoutes.add(Integer.valueOf(((ArrivalEntry) arrivals.get(i)).routeCode));
                // Unlike the copy branch, this loop does not stop at the first match: every row
                // with the route id gets the same update unless the entry is stale.
                for (int j = 0; j < this.items.size(); j++) {
                    if (((BusArrivalItem) this.items.get(j)).routeId == ((ArrivalEntry) arrivals.get(i)).routeCode) {
                        ArrivalEntry arrivalEntry = (ArrivalEntry) arrivals.get(i);
                        if (arrivalEntry.msgType == 7) {
                            int debugLevel = MainApplication.defaultFlags;
                            if (this.lastUpdateTime - arrivalEntry.statusPos > 5) {
                                break;
                            }
                        }
                        int routeId = ((BusArrivalItem) this.items.get(j)).routeId;
                        boolean isRegisteredPlate = isRegisteredPlate(arrivalEntry.carRegNo);
                        ((BusArrivalItem) this.items.get(j)).update(arrivalEntry.msgType, arrivalEntry.lastCategory, arrivalEntry.seconds, arrivalEntry.statusPos, arrivalEntry.destination, isRegisteredPlate, arrivalEntry.minutes);
                    }
                }
            }
        }
        // Key 8 is applied once, after all entries have been placed.
        if (this.sortByTime) {
            Collections.sort(this.items, new SortComparator(8));
        }
    }
}
