// Stand-in for the Kotlin runtime's callable type (a function or property reference).
package t4;

public interface a_2 {
}
