// Stand-in for an internal class of the ad SDK's image loader: the object that the loader
// configuration builder creates with the number 5 and keeps as its ImageHandler. It holds only
// that number; no member of it is used.
package cache;

import u0.ImageHandler;

public final class LruCache implements ImageHandler {
    public final int size;

    public LruCache(int size) {
        this.size = size;
    }
}
