// Stand-in for an AndroidX core internal: it either wraps content the keyboard committed (content
// is its o0.InputContentInfoImpl view), or, made from a clip (content) and a source (kind, 2 =
// input method), builds the framework's ContentInfo (API 31 and later).
package a1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentWrapper implements l0.ContentInfoBuilder {
    public final Object content;
    public final int kind;
    private Uri linkUri;
    private Bundle extras;

    public ContentWrapper(Object content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return new ContentInfo.Builder((ClipData) content, kind).setLinkUri(linkUri).setExtras(extras).build();
    }
}
