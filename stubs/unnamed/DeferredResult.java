// Stand-in for a library's deferred delivery of a value: when run, the receiver gets the owner and
// the source's current value.
package unnamed;

public class DeferredResult {
    public final Object owner;
    public final Source source;
    public final Receiver receiver;

    public DeferredResult(Object owner, Source source, Receiver receiver) {
        this.owner = owner;
        this.source = source;
        this.receiver = receiver;
    }

    public interface Source {
        Object current();
    }

    public interface Receiver {
        void onResult(Object owner, Object value);
    }
}
