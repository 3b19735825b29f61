/*
 * A plain holder with public fields and no logic; any field not assigned stays null or 0.
 */
package app.busroute;

/**
 * One itemList entry of the arrivals answer, as ArrivalManager.parseArrivals reads it.
 */
public final class ArrivalEntry {
    public String destination;
    public String carRegNo;
    public int lastCategory;
    public int routeCode;
    public int statusPos;
    public int seconds;
    public int msgType;
    public int minutes;
}
