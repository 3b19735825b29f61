// Stand-in for the HTTP library's response body source: reads at most length bytes of the body
// from the stream (-1: until the connection ends); at the end the stream is idle again.
package transport;

import java.io.IOException;
import java.io.InputStream;

public class BodySource extends InputStream {
    public final ConnectionStream stream;
    public long remaining;

    public BodySource(ConnectionStream stream, long length) {
        this.stream = stream;
        this.remaining = length;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.remaining == 0) {
            this.stream.phase = 0;
            return -1;
        }
        int read = this.stream.source.read(buffer, offset, this.remaining < 0 ? count : (int) Math.min(count, this.remaining));
        // A fixed length that ends early gives -1 here; the HTTP library's fixed-length source
        // throws instead.
        if (read == -1) {
            this.stream.phase = this.remaining < 0 ? 6 : 0;
            return -1;
        }
        if (this.remaining > 0) {
            this.remaining -= read;
        }
        return read;
    }
}
