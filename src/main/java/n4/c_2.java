package n4;

import java.io.Serializable;

public abstract class c_2 implements t4.a_2, Serializable {
    public transient t4.a_2 a;
    public final Object b;
    public final Class c;
    public final String d;
    public final String e;
    public final boolean f;

    public c_2(Object b, Class c, String d, String e, boolean f) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    public abstract t4.a_2 a();

    /**
     * f picks the d_2 type built around class c: j_2 when true, e_2 otherwise.
     */
    public final d_2 b() {
        return this.f ? new j_2(this.c) : new e_2(this.c);
    }
}
