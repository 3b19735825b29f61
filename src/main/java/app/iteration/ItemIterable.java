/*
 * Wraps a RouteStopList so it can be walked with a for-each loop; each call to iterator builds a
 * new ItemIterator over the stored list.
 */
package app.iteration;

import java.util.Iterator;

import o4.ItemCollection;
import app.busroute.RouteStopList;
import v4.ItemIterator;

public final class ItemIterable implements Iterable, ItemCollection {
    public final RouteStopList source;

    public ItemIterable(RouteStopList adRequestCallback) {
        this.source = adRequestCallback;
    }

    @Override
    public final Iterator iterator() {
        return new ItemIterator(this.source);
    }
}
