// Stand-in for a language runtime library's container of declarations backed by a Java class:
// getJClass() is that class.
package n4;

public interface ClassBasedDeclarationContainer {
    Class getJClass();
}
