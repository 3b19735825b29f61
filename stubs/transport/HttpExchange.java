// Stand-in for the HTTP library's exchange: one request and its response over a connection, with
// the time the request head was sent (-1 before). hasBody tells whether a response carries a body.
package transport;

import java.net.Proxy;
import java.net.Socket;

import app.tasks.PooledConnection;
import core.HttpProtocol;
import core.HttpRequest;
import core.HttpResponse;

public final class HttpExchange {
    public HttpRequest userRequest;
    public Connection connection;
    public HttpResponse userResponse;
    public long sentRequestMillis = -1L;

    public static boolean hasBody(HttpResponse response) {
        // No HEAD check here: the HTTP library answers false for any response to a HEAD request.
        int code = response.code;
        return (code >= 200 && code != 204 && code != 304) || HeaderUtils.contentLength(response.headers) > 0L || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /** A pooled connection: its socket, the route (proxy) it goes through and its protocol. */
    public static final class Connection extends PooledConnection {
        public Socket socket;
        public Route route;
        public HttpProtocol protocol;
    }

    public static final class Route {
        public Proxy proxy;
    }
}
