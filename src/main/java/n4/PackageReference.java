/*
 * Wraps a Java Class as a ClassBasedDeclarationContainer, with equality, hashing and text all
 * based on that one class.
 */
package n4;

public final class PackageReference implements ClassBasedDeclarationContainer {
    public final Class jClass;

    public PackageReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override // n4.ClassBasedDeclarationContainer
    public Class getJClass() {
        return this.jClass;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another PackageReference; the wrapped classes are compared with
        // Intrinsics.areEqual, and the hash uses the class alone.
        return (obj instanceof PackageReference) && Intrinsics.areEqual(this.jClass, ((PackageReference) obj).jClass);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        // Class.toString adds the kind of type, so a class foo.Bar gives "class foo.Bar (Kotlin
        // reflection is not available)".
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
