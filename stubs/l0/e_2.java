// Stand-in for an AndroidX core internal: the content builder used before API 31. It holds the
// clip (b), source (c), link and extras, and build() hands this holder on as the content.
package l0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class e_2 implements d_2 {
    public ClipData b;
    public int c;
    public Uri d;
    public Bundle e;

    @Override
    public void n(Uri linkUri) {
        this.d = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.e = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
