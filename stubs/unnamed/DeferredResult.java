// Stand-in for a library's deferred delivery of a value: when run, the receiver gets the owner and
// the source's current value.
package unnamed;

public class DeferredResult {
    public Object owner;
    public Source source;
    public Receiver receiver;

    public interface Source {
        Object current();
    }

    public interface Receiver {
        void onResult(Object owner, Object value);
    }
}
