// Stand-in for the HTTP library's TLS version: its name as Java's SSL engine knows it ("TLSv1.2").
package app.tasks;

public class ProtocolVersion {
    public String javaName;
}
