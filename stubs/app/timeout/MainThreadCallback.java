// Stand-in for the callback of Material's main-thread handler that shows and dismisses transient
// bars; no bar is managed here, so it handles no message and leaves each to the handler.
package app.timeout;

import android.os.Handler;
import android.os.Message;

public final class MainThreadCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
