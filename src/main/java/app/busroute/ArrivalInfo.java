/*
 * Immutable holder of one arrival's destination, car registration text and category; the
 * constructor takes them in reverse field order.
 */
package app.busroute;

public final class ArrivalInfo {
    public final String destination;
    public final String carRegNo;
    public final int lastCategory;

    public ArrivalInfo(int lastCategory, String carRegNo, String destination) {
        this.destination = destination;
        this.carRegNo = carRegNo;
        this.lastCategory = lastCategory;
    }
}
