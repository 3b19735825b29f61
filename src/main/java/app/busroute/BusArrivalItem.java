/*
 * Holds one displayed arrival row: the route id and fixed texts from construction, plus arrival
 * fields that update() fills from a parsed entry and ArrivalManager.clearItem() resets to the
 * constructor defaults. update() chooses one of three display states by message type: scheduled
 * departure, entering, or en route.
 */
package app.busroute;

public final class BusArrivalItem {
    public final int routeId;
    public final String destination;
    public String carRegNo;
    public boolean hasCarRegistered;
    public int arrivalStatus;
    public boolean isTracked;
    public boolean isApproaching;
    public int remainingSeconds;
    public int sortKey;
    public int remainingStops;
    public String message;
    public String detailText;

    public BusArrivalItem(int routeId, String destination, String carRegNo, boolean hasCarRegistered) {
        this.routeId = routeId;
        this.destination = destination;
        this.carRegNo = carRegNo;
        this.hasCarRegistered = hasCarRegistered;
        this.arrivalStatus = 0;
        this.isTracked = false;
        this.isApproaching = false;
        this.remainingSeconds = -1;
        this.sortKey = 2000;
        this.remainingStops = -1;
        this.message = "";
        this.detailText = "";
    }

    /**
     * Field assignment precedes the branches, so every state keeps statusPos in remainingSeconds
     * and minutes in remainingStops; isApproaching is only ever set here, never cleared.
     */
    public final void update(int msgType, int lastCategory, int seconds, int statusPos, String carRegNo, boolean isRegistered, int minutes) {
        this.remainingSeconds = statusPos;
        this.sortKey = seconds;
        this.carRegNo = carRegNo;
        this.remainingStops = minutes;
        this.isTracked = isRegistered;
        if (lastCategory == 2) {
            this.isApproaching = true;
        }
        if (msgType == 7) {
            this.sortKey = 1000;
            this.detailText = "";
            StringBuilder sb = new StringBuilder();
            String str = "";
            try {
                // Departure time is given as HHMM
                int time = this.remainingSeconds;
                // For 905, hours is 9 and mins is 5, padded to give 9:05.
                int hours = time / 100;
                int mins = time % 100;
                if (mins > 9) {
                    str = String.valueOf(mins);
                } else {
                    str = "0" + mins;
                }
                str = hours + ":" + str;
            } catch (Exception ignored) {
            }
            this.message = app.util.StringUtils.concat(sb, str, " 출발 예정");
            this.arrivalStatus = 3;
            return;
        }
        if (msgType == 6) {
            this.detailText = "진입";
            this.message = "";
            this.arrivalStatus = 2;
            return;
        }
        this.detailText = this.remainingStops + "분";
        // Here remainingSeconds holds the stop count: 0 gives the previous-stop text, 1 to 3 give
        // no message, and 4 or more, or a negative count, give the count with the stops-before
        // suffix.
        int stops = this.remainingSeconds;
        if (stops == 0) {
            this.message = "이전 정류장을 출발";
        } else if (stops < 4 && stops > 0) {
            this.message = "";
        } else {
            this.message = this.remainingSeconds + " 정류장 전";
        }
        this.arrivalStatus = 1;
    }
}
