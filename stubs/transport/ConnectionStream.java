// Stand-in for the HTTP library's HTTP/1.1 stream over one pooled connection. phase: 0 idle,
// 1 request written, 4 response head read, 5 body being read, 6 closed. idleAction tells what to do
// with the connection when the body ends: 0 nothing yet, 1 return it to the pool, 2 close it.
package transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import app.tasks.ConnectionPool;
import common.Headers;
import core.HttpResponse;

public final class ConnectionStream {
    public ConnectionPool pool;
    public HttpExchange.Connection connection;
    public PrintStream sink;
    public InputStream source;
    public int phase;
    public int idleAction;

    public void writeRequest(Headers headers, String requestLine) {
        if (this.phase != 0) {
            throw new IllegalStateException("state: " + this.phase);
        }
        this.sink.print(requestLine + "\r\n");
        for (int i = 0; i < headers.namesAndValues.size(); i += 2) {
            this.sink.print(headers.namesAndValues.get(i) + ": " + headers.namesAndValues.get(i + 1) + "\r\n");
        }
        this.sink.print("\r\n");
        this.phase = 1;
    }

    public HttpResponse readResponse() {
        // Only phase 1 is accepted here; the HTTP library also reads a response once the request
        // body is written (its phase 3).
        if (this.phase != 1) {
            throw new IllegalStateException("state: " + this.phase);
        }
        try {
            String[] statusLine = readLine().split(" ", 3);
            Headers headers = new Headers();
            for (String line = readLine(); !line.isEmpty(); line = readLine()) {
                int colon = line.indexOf(':');
                headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
            this.phase = 4;
            // A 100 Continue head is returned as the response here; the HTTP library skips it and
            // reads the next head.
            return new HttpResponse(Integer.parseInt(statusLine[1]), headers);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public BodySource newFixedLengthSource(long length) {
        if (this.phase != 4) {
            throw new IllegalStateException("state: " + this.phase);
        }
        this.phase = 5;
        return new BodySource(this, length);
    }

    String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = this.source.read(); b != '\n'; b = this.source.read()) {
            if (b == -1) {
                throw new IOException("unexpected end of stream");
            }
            line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8.name()).replace("\r", "");
    }
}
