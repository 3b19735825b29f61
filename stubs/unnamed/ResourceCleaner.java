// Stand-in for the ad SDK's release of its shared resources when the app's last screen exits:
// drops the image loader, so the next start configures it afresh.
package unnamed;

import logging.Logger2;

public final class ResourceCleaner {
    public static ResourceCleaner instance;

    public static ResourceCleaner getInstance() {
        if (instance == null) {
            instance = new ResourceCleaner();
        }
        return instance;
    }

    public void release() {
        Logger2.getInstance().debug(ResourceCleaner.class, "release");
        ImageLoader.instance = null;
    }
}
