// Stand-in for the HTTP library's protocol versions: the code tells HTTP/1.0 from any other, which
// it writes as HTTP/1.1.
package core;

public enum HttpProtocol {
    HTTP_1_0
}
