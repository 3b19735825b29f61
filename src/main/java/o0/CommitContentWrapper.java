package o0;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

/**
 * Offers committed content to the callback first and passes it to the wrapped connection only when
 * the callback returns false.
 */
public final class e_2 extends InputConnectionWrapper {
    public final d_2 a;

    public e_2(InputConnection connection, d_2 callback) {
        // false makes the wrapper immutable, so its target cannot be replaced later.
        super(connection, false);
        this.a = callback;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        a1.f wrapped = null;
        // Content is wrapped only on API 25 and later; otherwise wrapped stays null.
        if (inputContentInfo != null && Build.VERSION.SDK_INT >= 25) {
            wrapped = new a1.f(new g_2(inputContentInfo), 26);
        }
        if (this.a.b(wrapped, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
