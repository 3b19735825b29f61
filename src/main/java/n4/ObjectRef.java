/*
 * A mutable serializable box holding one Object in a public field, printed as that value.
 */
package n4;

import java.io.Serializable;

public final class ObjectRef implements Serializable {
    public Object element;

    @Override
    public final String toString() {
        // Gives the text "null" while no value has been assigned.
        return String.valueOf(this.element);
    }
}
