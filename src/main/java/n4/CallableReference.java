/*
 * An abstract base that records a callable's receiver, owning class, name, signature and whether
 * it is top-level, and builds the matching owner container on request. Subclasses provide
 * computeReflected. reflected is transient, so it is left out when the object is serialized.
 */
package n4;

import java.io.Serializable;

public abstract class CallableReference implements t4.KCallable, Serializable {
    public transient t4.KCallable reflected;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;

    public CallableReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.isTopLevel = isTopLevel;
    }

    public abstract t4.KCallable computeReflected();

    /**
     * isTopLevel picks the container type built around the owner class: PackageReference when
     * true, ClassReference otherwise.
     */
    public final ClassBasedDeclarationContainer getOwner() {
        return this.isTopLevel ? new PackageReference(this.owner) : new ClassReference(this.owner);
    }
}
