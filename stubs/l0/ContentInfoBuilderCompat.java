// Stand-in for an AndroidX core internal: the content builder used before API 31. It holds the
// clip and source, and build() hands this holder on as the content. Nothing reads a link or
// extras from it, so it keeps neither.
package l0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentInfoBuilderCompat implements ContentInfoBuilder {
    public ClipData clip;
    public int source;

    /**
     * AndroidX's builder keeps the link and extras for the built content, but this stub drops
     * them.
     */
    @Override
    public void setLinkUri(Uri linkUri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public Object build() {
        return this;
    }
}
