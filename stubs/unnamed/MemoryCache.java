// Stand-in for a shrunk class of the ad SDK's image loader with two uses: made with a size in
// bytes it is the loader's memory cache (no member of it is used, so it keeps nothing); made
// with a context it is the loader's stream source, which opens file, content and resource URIs
// through the content resolver and loads nothing from any network.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class MemoryCache implements StreamSource {
    public final Context context;

    public MemoryCache(int maxSize) {
        this.context = null;
    }

    public MemoryCache(Context context) {
        this.context = context;
    }

    @Override
    public InputStream openStream(String uri) throws IOException {
        return context.getContentResolver().openInputStream(Uri.parse(uri));
    }
}
