package app.iteration;

import java.util.Iterator;

import o4.ItemCollection;
import unnamed.AdRequestCallback;
import v4.ItemIterator;

public final class ItemIterable implements Iterable, ItemCollection {
    public final AdRequestCallback source;

    public ItemIterable(AdRequestCallback adRequestCallback) {
        this.source = adRequestCallback;
    }

    /**
     * Each call builds a new iterator over the same source, so iteration can restart.
     */
    @Override
    public final Iterator iterator() {
        return new ItemIterator(this.source);
    }
}
