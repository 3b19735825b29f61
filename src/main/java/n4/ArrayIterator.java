/*
 * Walks an array from front to back, handing out one element per next call from the array it
 * holds. remove always throws, so the array is never changed through this iterator.
 */
package n4;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a fixed array; index is the index of the next element to return and
 * runs from 0 to the array length.
 */
public final class ArrayIterator implements Iterator, o4.ItemCollection {
    public int index;
    public final Object[] array;

    public ArrayIterator(Object[] array) {
        this.array = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        try {
            // The post-increment reads array[index] and then advances. E.g. with length 2, two
            // calls return elements 0 and 1, and a third call throws.
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so a failed next() leaves the position unchanged and hasNext()
            // keeps returning false.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
