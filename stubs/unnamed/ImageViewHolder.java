// Stand-in for the ad SDK image loader's holder of a target image view: keeps it weakly.
package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageViewHolder {
    public final WeakReference<ImageView> viewRef;

    public ImageViewHolder(ImageView view) {
        this.viewRef = new WeakReference<>(view);
    }
}
