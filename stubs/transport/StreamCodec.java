// Stand-in for the HTTP library's codec interface: writes a request head and reads the response
// head and body over one connection.
package transport;

import java.io.IOException;

import core.HttpRequest;
import core.HttpResponse;

public interface StreamCodec {
    void writeRequestHead(HttpRequest request);

    void flushStream();

    void finishRequest() throws IOException;

    HttpResponse readResponseHeaders();

    StreamingBody openResponseBody(HttpResponse response);

    boolean isKeepAlive();
}
