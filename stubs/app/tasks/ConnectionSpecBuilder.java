// Stand-in for the HTTP library's connection-spec builder: the values a ConnectionSpec copies.
package app.tasks;

import java.io.Serializable;

public class ConnectionSpecBuilder {
    public boolean cleartextPermitted;
    public Object cipherSuites;
    public Serializable tlsVersions;
    public boolean supportsTlsExtensions;
}
