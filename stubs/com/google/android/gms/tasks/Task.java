// Stand-in for Play services' Task: a result that arrives once; success listeners are run on the
// main thread, at once if the result is already there, else when it is set. The activity given
// with a listener is not watched.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class Task<TResult> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;

    Task() {
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        handler.post(() -> listener.onSuccess(result));
        return this;
    }

    void setResult(TResult value) {
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        for (OnSuccessListener<? super TResult> listener : successListeners) {
            handler.post(() -> listener.onSuccess(value));
        }
        successListeners.clear();
    }
}
