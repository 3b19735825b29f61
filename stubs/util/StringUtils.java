// Stand-in for the ad SDK's own string helper (a shrunk library class): names the HTTP method of
// an AsyncHttpRequest for its log lines.
package util;

public final class StringUtils {
    /** 1 is POST and 2 is GET, as AsyncHttpRequest uses them; other values are given as numbers. */
    public static String methodName(int method) {
        switch (method) {
            case 1:
                return "POST";
            case 2:
                return "GET";
            default:
                return String.valueOf(method);
        }
    }
}
