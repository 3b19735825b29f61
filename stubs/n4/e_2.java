// Stand-in for a language runtime library's reference to a file's top-level declarations, backed
// by the file's Java class.
package n4;

public final class e_2 implements d_2 {
    public final Class a;

    public e_2(Class a) {
        this.a = a;
    }

    @Override
    public Class a() {
        return this.a;
    }
}
