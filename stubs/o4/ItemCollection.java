// Stand-in for a language runtime library's marker for read-only collections and iterators seen
// from Java.
package o4;

public interface ItemCollection {
}
