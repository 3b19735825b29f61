// Stand-in for the ad SDK image loader's wrapper around network image streams: passes the bytes
// through unchanged.
package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

public final class DecodingStream extends FilterInputStream {
    public DecodingStream(InputStream in) {
        super(in);
    }
}
