// Stand-in for the I/O library's buffering: wraps a source in a buffered stream.
package bufio;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class BufferUtil {
    public static InputStream buffer(InputStream source) {
        return new BufferedInputStream(source);
    }
}
