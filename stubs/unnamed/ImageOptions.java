// Stand-in for the ad SDK image loader's display options: whether images are kept in memory and
// on disk; the copy constructor takes over the values of another.
package unnamed;

public final class ImageOptions {
    public boolean cacheInMemory;
    public boolean cacheOnDisk;

    public ImageOptions() {
    }

    public ImageOptions(ImageOptions other) {
        this.cacheInMemory = other.cacheInMemory;
        this.cacheOnDisk = other.cacheOnDisk;
    }
}
