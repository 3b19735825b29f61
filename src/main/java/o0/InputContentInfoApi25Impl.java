/*
 * Adapts the platform InputContentInfo to InputContentInfoImpl, delegating every method to the
 * single info fixed at construction. One constructor adopts an existing info, as
 * CommitContentWrapper does for committed content. The other builds a new info from a content URI,
 * a description and a link URI.
 */
package o0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * Exposes an InputContentInfo through InputContentInfoImpl; getInputContentInfo() hands back the
 * same underlying object.
 */
public final class InputContentInfoApi25Impl implements InputContentInfoImpl {
    /**
     * Final and set in both constructors, so every method reads the same platform object.
     */
    public final InputContentInfo info;

    /**
     * Any argument other than an InputContentInfo fails with ClassCastException.
     */
    public InputContentInfoApi25Impl(Object info) {
        this.info = (InputContentInfo) info;
    }

    @Override // o0.InputContentInfoImpl
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }

    @Override // o0.InputContentInfoImpl
    public final Object getInputContentInfo() {
        return this.info;
    }

    @Override // o0.InputContentInfoImpl
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override // o0.InputContentInfoImpl
    public final void requestPermission() {
        // Exceptions from the platform call propagate; CommitContentListener catches them, logs a
        // warning and refuses the content.
        this.info.requestPermission();
    }

    @Override // o0.InputContentInfoImpl
    public final Uri getLinkUri() {
        // The link URI may be null when the input method gave none; it is passed through as is.
        return this.info.getLinkUri();
    }

    /**
     * Builds a new InputContentInfo from its content URI, description and link URI.
     */
    public InputContentInfoApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
