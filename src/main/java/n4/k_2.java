package n4;

import java.io.Serializable;

public final class k_2 implements Serializable {
    public Object a;

    @Override
    public final String toString() {
        // Gives the text "null" while no value has been assigned.
        return String.valueOf(this.a);
    }
}
