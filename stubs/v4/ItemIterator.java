// Stand-in for a language runtime library's iterator over a sequence; its source here is a route's
// stop list, and it hands out the stops in order. It cannot remove.
package v4;

import java.util.Iterator;

import app.busroute.RouteStopList;

public final class ItemIterator implements Iterator {
    private final Iterator items;

    public ItemIterator(RouteStopList source) {
        this.items = source.items.iterator();
    }

    @Override
    public boolean hasNext() {
        return this.items.hasNext();
    }

    @Override
    public Object next() {
        return this.items.next();
    }
}
