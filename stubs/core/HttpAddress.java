// Stand-in for the HTTP library's URL: its scheme and the parsed URL.
package core;

import java.net.URI;

public final class HttpAddress {
    public String scheme;
    public URI uri;

    @Override
    public String toString() {
        return this.uri.toString();
    }
}
