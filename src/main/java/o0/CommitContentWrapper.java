/*
 * An input connection wrapper that intercepts commitContent, so that CommitContentListener can
 * handle rich content from the input method before the wrapped connection sees it. The content
 * goes first to the listener, wrapped as an InputContentInfoApi25Impl, and falls through to the
 * normal path only when the listener declines.
 */
package o0;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Offers committed content to the listener first and passes it to the wrapped connection only when
 * the listener returns false.
 */
public final class CommitContentWrapper extends InputConnectionWrapper {
    public final CommitContentListener listener;

    public CommitContentWrapper(InputConnection connection, CommitContentListener listener) {
        // false makes the wrapper immutable, so its target cannot be replaced later.
        super(connection, false);
        this.listener = listener;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        a1.ContentWrapper wrapped = null;
        // Content is wrapped only on API 25 and later; otherwise wrapped stays null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapped = new a1.ContentWrapper(new InputContentInfoApi25Impl(inputContentInfo), 26);
        }
        // The listener gets the flags and extras unchanged; when it returns true, the wrapped
        // connection is never called.
        if (this.listener.onCommitContent(wrapped, flags, opts)) {
            return true;
        }
        // When the listener declines, the wrapped connection gets the original platform info
        // rather than the wrapper.
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
