package n4;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a fixed array; b is the index of the next element to return and runs
 * from 0 to the array length.
 */
public final class a_2 implements Iterator, o4.ItemCollection {
    public int b;
    public final Object[] a;

    public a_2(Object[] array) {
        this.a = array;
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        return this.b < this.a.length;
    }

    @Override // java.util.Iterator
    public Object next() {
        try {
            Object[] array = this.a;
            int i = this.b;
            this.b = i + 1;
            return array[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so a failed next() leaves the position unchanged and hasNext()
            // keeps returning false.
            this.b--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
