// Stand-in for an internal class of the ad SDK's image loader: the object that the loader
// configuration builder creates with the number 5 and keeps as its ImageHandler. No member of it
// is used, so it keeps nothing.
package cache;

import u0.ImageHandler;

public final class LruCache implements ImageHandler {
    public LruCache(int size) {
    }
}
