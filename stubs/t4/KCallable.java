// Stand-in for a language runtime library's callable type (a function or property reference).
package t4;

public interface KCallable {
}
