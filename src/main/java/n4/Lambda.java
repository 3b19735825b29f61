/*
 * Base for serializable function objects that stores a fixed arity and prints itself as the
 * generic type of its first implemented interface.
 */
package n4;

import java.io.Serializable;

public abstract class Lambda implements Serializable {
    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Requires the subclass to implement at least one interface; the 21 dropped characters are
        // exactly the "kotlin.jvm.functions." prefix.
        String obj = getClass().getGenericInterfaces()[0].toString();
        // For example, kotlin.jvm.functions.Function1<A, B> prints as Function1<A, B>; an
        // interface from any other package prints in full.
        if (obj.startsWith("kotlin.jvm.functions.")) {
            obj = obj.substring(21);
        }
        return obj;
    }
}
