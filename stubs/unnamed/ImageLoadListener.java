// Stand-in for the ad SDK image loader's listener: told when an image could not be loaded.
package unnamed;

import android.view.View;

public interface ImageLoadListener {
    void onLoadingFailed(String uri, View view);
}
