package o0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Exposes an InputContentInfo through h_2; b() hands back the same underlying object.
 */
public final class g_2 implements h_2 {
    public final InputContentInfo a;

    /**
     * Any argument other than an InputContentInfo fails with ClassCastException.
     */
    public g_2(Object info) {
        this.a = (InputContentInfo) info;
    }

    @Override // o0.h_2
    public final ClipDescription a() {
        return this.a.getDescription();
    }

    @Override // o0.h_2
    public final Object b() {
        return this.a;
    }

    @Override // o0.h_2
    public final Uri c() {
        return this.a.getContentUri();
    }

    @Override // o0.h_2
    public final void d() {
        this.a.requestPermission();
    }

    @Override // o0.h_2
    public final Uri e() {
        return this.a.getLinkUri();
    }

    /**
     * Builds a new InputContentInfo from its content URI, description and link URI.
     */
    public g_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = new InputContentInfo(contentUri, description, linkUri);
    }
}
