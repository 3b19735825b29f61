// Stand-in for an AndroidX core internal: it either wraps content the
// keyboard committed (b is its o0.h_2 view), or, made from a clip (b) and a source (c, 2 = input
// method), builds the framework's ContentInfo (API 31 and later).
package a1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class f implements l0.d_2 {
    public final Object b;
    public final int c;
    private Uri linkUri;
    private Bundle extras;

    public f(Object b, int c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public void n(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return new ContentInfo.Builder((ClipData) b, c).setLinkUri(linkUri).setExtras(extras).build();
    }
}
