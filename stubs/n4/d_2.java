// Stand-in for a language runtime library's container of declarations backed by a Java class: a()
// is that class.
package n4;

public interface d_2 {
    Class a();
}
