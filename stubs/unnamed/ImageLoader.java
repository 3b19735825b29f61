// Stand-in for the ad SDK's image loader: holds its configuration and engine once
// AdlibConfigManager sets them; it loads no image (nothing from any network) and tells the
// listener that loading failed.
package unnamed;

import android.view.View;

import logging.Logger2;

public final class ImageLoader {
    public static ImageLoader instance;

    public ImageLoaderEngine engine;
    public ImageConfig configuration;

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void displayImage(String uri, ImageViewHolder holder, ImageLoadListener listener) {
        Logger2.getInstance().info(ImageLoader.class, "displayImage " + uri + ": not loaded");
        if (listener != null) {
            listener.onLoadingFailed(uri, (View) holder.viewRef.get());
        }
    }
}
