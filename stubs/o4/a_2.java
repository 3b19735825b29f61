// Stand-in for the Kotlin runtime's marker for read-only collections and iterators seen from Java.
package o4;

public interface a_2 {
}
