// Stand-in for the ad SDK image loader's stream source type: opens the stream of an image URI.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource {
    InputStream openStream(String uri) throws IOException;
}
