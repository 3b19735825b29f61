package n4;

public final class j_2 implements d_2 {
    public final Class a;

    public j_2(Class a) {
        this.a = a;
    }

    @Override // n4.d_2
    public Class a() {
        return this.a;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another j_2; the wrapped classes are compared with g_2.a, and the hash
        // uses the class alone.
        return (obj instanceof j_2) && g_2.a(this.a, ((j_2) obj).a);
    }

    @Override
    public int hashCode() {
        return this.a.hashCode();
    }

    @Override
    public String toString() {
        return this.a.toString() + " (Kotlin reflection is not available)";
    }
}
