// Stand-in for the HTTP library's request: method, URL and headers.
package core;

import common.Headers;

public final class HttpRequest {
    public String method;
    public HttpAddress url;
    public Headers headers;
}
