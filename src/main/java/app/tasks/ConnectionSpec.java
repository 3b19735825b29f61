/*
 * Holds settings for a connection: whether cleartext is allowed, cipher suites, TLS versions and
 * TLS-extension support, copied from a ConnectionSpecBuilder or set directly.
 */
package app.tasks;

import java.io.Serializable;

public final class ConnectionSpec {
    public boolean cleartextPermitted;
    public Object cipherSuites;
    public Serializable tlsVersions;
    public boolean supportsTlsExtensions;

    public ConnectionSpec(ConnectionSpecBuilder builder) {
        this.cleartextPermitted = builder.cleartextPermitted;
        this.cipherSuites = builder.cipherSuites;
        this.tlsVersions = builder.tlsVersions;
        this.supportsTlsExtensions = builder.supportsTlsExtensions;
    }

    /**
     * Leaves cipherSuites and tlsVersions null and supportsTlsExtensions false.
     */
    public ConnectionSpec(boolean cleartextPermitted) {
        this.cleartextPermitted = cleartextPermitted;
    }

    /**
     * Stores each ProtocolVersion's javaName as a String array, in argument order. A cleartext
     * spec throws IllegalStateException and an empty argument list throws
     * IllegalArgumentException, and in both cases tlsVersions is left unchanged.
     */
    public void setTlsVersions(ProtocolVersion... tlsVersions) {
        if (cleartextPermitted) {
            throw new IllegalStateException("no TLS versions for cleartext connections");
        } else if (tlsVersions.length == 0) {
            throw new IllegalArgumentException("At least one TlsVersion is required");
        } else {
            String[] strings = new String[tlsVersions.length];
            for (int index = 0; index < tlsVersions.length; ++index) {
                ProtocolVersion tlsVersion = tlsVersions[index];
                strings[index] = tlsVersion.javaName;
            }
            this.tlsVersions = strings;
        }
    }

    public ConnectionSpec() {
    }
}
