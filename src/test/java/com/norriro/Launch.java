/*
 * Shared helpers for the Robolectric tests: they bring the app up through DownloadDB, drain the
 * main looper, and flatten a view tree into text that assertions can compare as one string. texts
 * and collect walk the tree depth-first, so the output follows child order on screen.
 */
package com.norriro;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app the way its launcher does, and reads what a screen shows. */
final class Launch {
    /** Runs DownloadDB (installing or updating the database) and returns the intent it starts. */
    static Intent downloadDb() {
        Robolectric.buildActivity(DownloadDB.class).setup();
        // Reads the next activity DownloadDB asked the application to start, or null if it started
        // none. Callers pass it to buildActivity so the next screen gets the same intent a real
        // launch gives it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper until nothing is due. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under view, in order, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden or gone view drops its whole subtree, so pages or dialogs that are not on
        // screen add no lines.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
