// Stand-in for the HTTP library's response body, made from the response headers and the buffered
// body stream. Nothing here reads a body back, so it keeps neither.
package transport;

import java.io.InputStream;

import common.Headers;

public final class StreamingBody {
    public StreamingBody(Headers headers, InputStream source) {
    }
}
