// Stand-in for the HTTP library's response head: status code and headers.
package core;

import common.DataHolder;

public final class HttpResponse {
    public final int code;
    public final DataHolder headers;

    public HttpResponse(int code, DataHolder headers) {
        this.code = code;
        this.headers = headers;
    }

    public String header(String name) {
        return this.headers.get(name);
    }
}
