/*
 * Plain mutable holder of one arrival's fields with no logic; all start at Java defaults.
 */
package app.busroute;

public final class ArrivalRecord {
    public int seq;
    public int statusCode;
    public boolean isDeparted;
    public int minutes;
    public boolean isRegistered;
    public String destination;
    public boolean isNearby;
}
