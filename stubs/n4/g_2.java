// Stand-in for a language runtime library's intrinsics: a(x, y) tells whether two values are equal,
// nulls included.
package n4;

public final class g_2 {
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
