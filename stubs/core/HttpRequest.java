// Stand-in for the HTTP library's request: method, URL and headers.
package core;

import common.DataHolder;

public final class HttpRequest {
    public final String method;
    public final HttpAddress url;
    public final DataHolder headers;

    public HttpRequest(String method, HttpAddress url, DataHolder headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
    }
}
