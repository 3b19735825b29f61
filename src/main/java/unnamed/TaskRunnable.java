/*
 * Runnable that carries one of four jobs, chosen by the constructor that built it and stored as
 * kind 0 to 3, with three untyped slots whose meaning depends on the kind. Kind 0 downloads a URL
 * into a file and reports the outcome to a Handler; kind 1 applies a TransitionHelper's
 * transitions between two views; kind 2 binds a MultiHolder to a view and starts an animator; kind
 * 3 replays lifecycle callbacks on a LifecycleCallback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import e.TransitionHelper;
import logging.Logger2;
import l0.AnimationListener;
import l0.AnimatorUtils;

public final class TaskRunnable implements Runnable {
    /**
     * run switches on kind and casts first, second and third to the types the matching constructor
     * stored there.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind 0: first is the URL string, second the target file path, third the Handler that
     * receives the result message.
     */
    public TaskRunnable(String str, String str2, Handler handler) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.third = handler;
    }

    @Override
    public final void run() {
        Bundle bundle;
        switch (this.kind) {
            case 0:
                Handler handler = (Handler) this.third;
                try {
                    URLConnection openConnection = new URL((String) this.first).openConnection();
                    // The connect timeout is one second and the read timeout thirty seconds; when
                    // either expires an exception lands in the catch below.
                    openConnection.setConnectTimeout(1000);
                    openConnection.setReadTimeout(30000);
                    InputStream inputStream = openConnection.getInputStream();
                    if (inputStream == null) {
                        throw new RuntimeException("imputStream is null");
                    }
                    File file = new File((String) this.second);
                    // createNewFile returns false for an existing file; the FileOutputStream below
                    // then truncates it, so the old contents are overwritten.
                    file.createNewFile();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    byte[] bArr = new byte[1024];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read != -1) {
                            fileOutputStream.write(bArr, 0, read);
                        } else {
                            fileOutputStream.close();
                            inputStream.close();
                            // Message 4 is sent only after both streams are closed, once the whole
                            // body has been written.
                            handler.sendEmptyMessage(4);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Logger2.getInstance().getClass();
                    Logger2.logException(TaskRunnable.class, e);
                    // Any failure, such as a malformed URL, a null stream or an I/O error, is
                    // logged and reported as message -4.
                    handler.sendEmptyMessage(-4);
                }
                return;
            case 1:
                // The two views are passed in the order they were given to the constructor.
                TransitionHelper.apply(((TransitionHelper) this.third).transitions, (View) this.first, (View) this.second);
                return;
            case 2:
                // The view and holder are bound before start is called on the animator.
                AnimatorUtils.bind((View) this.first, (MultiHolder) this.second);
                ((ValueAnimator) this.third).start();
                return;
            default:
                // Every kind other than 0, 1 and 2 lands here; only the zzb constructor sets kind
                // 3.
                zzb zzb = (zzb) this.third;
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.second;
                // zzb.b works as a stage count: each higher threshold replays one more callback,
                // in the fixed order onCreate, onStart, onResume, onStop, onDestroy.
                if (zzb.b > 0) {
                    if (zzb.c != null) {
                        // The bundle passed to onCreate is null when zzb.c is null.
                        bundle = zzb.c.getBundle((String) this.first);
                    } else {
                        bundle = null;
                    }
                    // For example, with zzb.b equal to 3, onCreate, onStart and onResume run in
                    // that order and onStop and onDestroy do not; with 0 or less nothing runs.
                    lifecycleCallback.onCreate(bundle);
                }
                if (zzb.b >= 2) {
                    lifecycleCallback.onStart();
                }
                if (zzb.b >= 3) {
                    lifecycleCallback.onResume();
                }
                if (zzb.b >= 4) {
                    lifecycleCallback.onStop();
                }
                if (zzb.b >= 5) {
                    lifecycleCallback.onDestroy();
                    return;
                }
                return;
        }
    }

    public TaskRunnable(TransitionHelper transitionHelper, View view, View view2) {
        this.kind = 1;
        this.third = transitionHelper;
        this.first = view;
        this.second = view2;
    }

    public TaskRunnable(View view, AnimationListener animationListener, MultiHolder multiHolder, ValueAnimator valueAnimator) {
        this.kind = 2;
        this.first = view;
        this.second = multiHolder;
        this.third = valueAnimator;
    }

    /**
     * Kind 3: first is the key passed to getBundle on zzb.c, second the callback to replay, third
     * the zzb whose field b sets how far the replay goes.
     */
    public TaskRunnable(zzb zzb, LifecycleCallback lifecycleCallback, String str) {
        this.kind = 3;
        this.third = zzb;
        this.second = lifecycleCallback;
        this.first = str;
    }
}
