// Stand-in for core's runnables that hand a font request's outcome to its callback on the
// callback's handler: kind 4 delivers the typeface, kind 3 the failure code.
package dispatch;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final FontsContractCompat.FontRequestCallback callback;
    public final Object value;

    public DispatchRunnable(int kind, FontsContractCompat.FontRequestCallback callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        if (this.kind == 4) {
            this.callback.onTypefaceRetrieved((Typeface) this.value);
        } else {
            this.callback.onTypefaceRequestFailed((Integer) this.value);
        }
    }
}
