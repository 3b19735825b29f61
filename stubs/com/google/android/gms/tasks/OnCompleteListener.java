// Stand-in for Play services' task completion listener: told of a task that finished, whatever
// its outcome.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
