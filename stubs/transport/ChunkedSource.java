// Stand-in for the HTTP library's chunked body source: reads each chunk's hex size line, then the
// chunk, until the zero-size chunk ends the body.
package transport;

import java.io.IOException;

public final class ChunkedSource extends BodySource {
    private boolean done;

    public ChunkedSource(ConnectionStream stream, HttpExchange exchange) {
        super(stream, 0L);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (this.done) {
            return -1;
        }
        if (this.remaining == 0) {
            String sizeLine = this.stream.readLine();
            if (sizeLine.isEmpty()) {
                sizeLine = this.stream.readLine();
            }
            int semicolon = sizeLine.indexOf(';');
            // A chunk size with a minus sign is taken here; the HTTP library rejects it.
            this.remaining = Long.parseLong((semicolon < 0 ? sizeLine : sizeLine.substring(0, semicolon)).trim(), 16);
            if (this.remaining == 0) {
                while (!this.stream.readLine().isEmpty()) {
                }
                this.done = true;
                this.stream.phase = 0;
                return -1;
            }
        }
        int read = this.stream.source.read(buffer, offset, (int) Math.min(count, this.remaining));
        if (read == -1) {
            throw new IOException("unexpected end of stream");
        }
        this.remaining -= read;
        return read;
    }
}
