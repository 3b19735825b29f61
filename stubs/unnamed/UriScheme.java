// Stand-in for the ad SDK image loader's URI scheme type: tells network (HTTP, HTTPS) URIs from
// all others (OTHER).
package unnamed;

import java.util.Locale;

public enum UriScheme {
    HTTP,
    HTTPS,
    OTHER;

    public static UriScheme schemeOf(String uri) {
        if (uri != null) {
            String lower = uri.toLowerCase(Locale.US);
            if (lower.startsWith("http://")) return HTTP;
            if (lower.startsWith("https://")) return HTTPS;
        }
        return OTHER;
    }
}
