/*
 * An immutable pair returned by NetworkHelper.fetch. body stays null for any status other than
 * 200, so callers check statusCode first.
 */
package app.http;

import org.w3c.dom.Document;

/**
 * One answer of the bus API: the HTTP status and, for status 200, the parsed XML body.
 */
public final class HttpResult {
    public final int statusCode;
    public final Document body;

    public HttpResult(int statusCode, Document body) {
        this.statusCode = statusCode;
        this.body = body;
    }
}
