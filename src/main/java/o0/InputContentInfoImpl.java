/*
 * A version-neutral view of content from an input method: its description, content and link URIs,
 * a permission request and the raw platform object. CommitContentListener uses it to build its
 * payload.
 */
package o0;

import android.content.ClipDescription;
import android.net.Uri;

/**
 * In InputContentInfoApi25Impl, these map to the underlying info's description, the info itself,
 * content URI, permission request and link URI.
 */
public interface InputContentInfoImpl {
    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}
