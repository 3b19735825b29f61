/*
 * Opens streams through a wrapped StreamSource in one of two modes fixed at construction. Mode 0
 * rejects http and https URIs with IllegalStateException and passes every other URI straight to
 * the source; any other mode opens every URI and wraps http and https streams in a DecodingStream.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamOpener implements StreamSource {
    public final int mode;
    public final StreamSource source;

    /**
     * Any mode other than 0 behaves the same as mode 1.
     */
    public StreamOpener(MemoryCache byteArrayProcesserBase, int i) {
        this.mode = i;
        this.source = byteArrayProcesserBase;
    }

    @Override
    public final InputStream openStream(String str) throws IOException {
        InputStream openStream;
        switch (this.mode) {
            case 0:
                // Network schemes are refused in this mode
                switch (UriScheme.schemeOf(str)) {
                    case HTTP:
                    case HTTPS:
                        throw new IllegalStateException();
                    default:
                        return this.source.openStream(str);
                }
            default:
                // The source is opened before the scheme is checked, so an IOException from it
                // reaches the caller for every scheme.
                InputStream openStream2 = this.source.openStream(str);
                switch (UriScheme.schemeOf(str)) {
                    case HTTP:
                    case HTTPS:
                        openStream = new DecodingStream(openStream2);
                        break;
                    default:
                        openStream = openStream2;
                        break;
                }
                return openStream;
        }
    }
}
