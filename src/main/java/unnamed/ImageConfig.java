/*
 * Gathers the image loader's collaborators from an AdlibConfigManager into final fields, so later
 * code reads one fixed set of executors, caches, options and stream loaders.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.concurrent.ThreadPoolExecutor;

import u0.ImageHandler;

/**
 * Each field is cast from an AdlibConfigManager field; a value of another type fails here with
 * ClassCastException.
 */
public final class ImageConfig {
    public final ImageHandler imageLoader;
    public final Resources resources;
    public final ThreadPoolExecutor diskExecutor;
    public final ThreadPoolExecutor networkExecutor;
    /**
     * Pool sizes and priority are fixed constants, not read from AdlibConfigManager.
     */
    public final int corePoolSize = 3;
    public final int maxPoolSize = 3;
    public final int priority = 1;
    public final DiskCache diskCache;
    public final MemoryCache memoryCache;
    public final ImageOptions requestConfig;
    public final boolean allowDiskCache;
    public final boolean allowMemoryCache;
    public final StreamOpener networkLoader;
    public final StreamOpener diskLoader;
    public final MemoryCache fileSource;

    public ImageConfig(AdlibConfigManager configManager) {
        this.resources = ((Context) configManager.udid).getResources();
        this.diskExecutor = (ThreadPoolExecutor) configManager.userAgent;
        this.networkExecutor = (ThreadPoolExecutor) configManager.operatorName;
        this.diskCache = (DiskCache) configManager.packageName;
        this.memoryCache = (MemoryCache) configManager.language;
        this.requestConfig = (ImageOptions) configManager.config;
        this.fileSource = (MemoryCache) configManager.properties;
        this.imageLoader = (ImageHandler) configManager.managerCore;
        // These two flags are copied when the object is built; later changes to the manager's
        // initialized and active fields are not seen here.
        this.allowDiskCache = configManager.initialized;
        this.allowMemoryCache = configManager.active;
        // Both openers read through the same fileSource; mode 0 refuses http and https URIs, while
        // mode 1 opens them and wraps the result in a DecodingStream.
        this.networkLoader = new StreamOpener(this.fileSource, 0);
        this.diskLoader = new StreamOpener(this.fileSource, 1);
        // This is a static IoUtils flag, so building any ImageConfig turns debug logging off for
        // every user of IoUtils.
        IoUtils.writeDebugLogs = false;
    }
}
