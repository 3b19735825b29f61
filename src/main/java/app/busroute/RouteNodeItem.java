/*
 * A stop within a route listing, built without a database lookup, starting with an empty plate and
 * false bus and registration flags.
 */
package app.busroute;

public final class RouteNodeItem extends NodeItem {
    public final int index;
    public boolean hasBus;
    public String plateNo;
    public boolean registered;

    public RouteNodeItem(int index, String nodeId, String name) {
        super(nodeId, name);
        this.index = index;
        this.plateNo = "";
        this.registered = false;
        this.hasBus = false;
    }
}
