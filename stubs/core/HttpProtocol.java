// Stand-in for the HTTP library's protocol versions.
package core;

public enum HttpProtocol {
    HTTP_1_0,
    HTTP_1_1
}
