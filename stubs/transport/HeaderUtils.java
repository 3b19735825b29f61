// Stand-in for the HTTP library's header helpers: the Content-Length value, or -1 when missing or
// not a number.
package transport;

import common.Headers;

public final class HeaderUtils {
    public static long contentLength(Headers headers) {
        try {
            return Long.parseLong(headers.get("Content-Length"));
        } catch (RuntimeException e) {
            return -1L;
        }
    }
}
