// Stand-in for the HTTP library's response body: the response headers and the buffered body stream.
package transport;

import java.io.InputStream;

import common.DataHolder;

public final class StreamingBody {
    public final DataHolder headers;
    public final InputStream source;

    public StreamingBody(DataHolder headers, InputStream source) {
        this.headers = headers;
        this.source = source;
    }
}
