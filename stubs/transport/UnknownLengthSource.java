// Stand-in for the HTTP library's body source without a length: reads until the connection ends.
package transport;

public final class UnknownLengthSource extends BodySource {
    public UnknownLengthSource(ConnectionStream stream) {
        super(stream, -1L);
    }
}
