// Stand-in for an AndroidX core internal: the content builder used before API 31. It holds the
// clip (b) and source (c), and build() hands this holder on as the content. Nothing reads a link
// or extras from it, so it keeps neither.
package l0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class e_2 implements d_2 {
    public ClipData b;
    public int c;

    @Override
    public void n(Uri linkUri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public Object build() {
        return this;
    }
}
