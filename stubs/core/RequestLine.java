// Stand-in for the HTTP library's request-line helper.
package core;

public final class RequestLine {
    /** The path and query of an HTTP URL as a request line names them ("/" for an empty path). */
    public static String requestPath(HttpAddress url) {
        String path = url.uri.getRawPath() == null || url.uri.getRawPath().isEmpty() ? "/" : url.uri.getRawPath();
        return url.uri.getRawQuery() == null ? path : path + "?" + url.uri.getRawQuery();
    }
}
