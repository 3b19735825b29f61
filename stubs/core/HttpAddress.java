// Stand-in for the HTTP library's URL: its scheme and the parsed URL.
package core;

import java.net.URI;

public final class HttpAddress {
    public final String scheme;
    public final URI uri;

    public HttpAddress(String url) {
        this.uri = URI.create(url);
        this.scheme = this.uri.getScheme();
    }

    @Override
    public String toString() {
        return this.uri.toString();
    }
}
