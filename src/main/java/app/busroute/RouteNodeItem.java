package app.busroute;

public final class RouteNodeItem extends NodeItem {
    public final int index;
    public boolean isUpdated;
    public String message;
    public boolean isDeparted;

    /**
     * Inherits a null context from the two-argument NodeItem constructor.
     */
    public RouteNodeItem(int index, String nodeId, String name) {
        super(nodeId, name);
        this.index = index;
        this.message = "";
        this.isDeparted = false;
        this.isUpdated = false;
    }
}
