// Stand-in for the HTTP library's response head: status code and headers.
package core;

import common.Headers;

public final class HttpResponse {
    public final int code;
    public final Headers headers;

    public HttpResponse(int code, Headers headers) {
        this.code = code;
        this.headers = headers;
    }

    public String header(String name) {
        return this.headers.get(name);
    }
}
