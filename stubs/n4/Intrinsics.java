// Stand-in for a language runtime library's intrinsics: areEqual(x, y) tells whether two values
// are equal, nulls included.
package n4;

public final class Intrinsics {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
