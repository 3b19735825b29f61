// Stand-in for the ad SDK image loader's engine, made with the loader's configuration: keeps the
// keys of views with a load under way (the stand-in starts none).
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoaderEngine {
    public final Map<Integer, String> viewKeys = Collections.synchronizedMap(new HashMap<Integer, String>());

    public ImageLoaderEngine(ImageConfig configuration) {
    }
}
