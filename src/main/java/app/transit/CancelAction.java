/*
 * Reacts to a dialog being cancelled. kind chooses the action and owner is the object it acts on:
 * kind 0 closes the owning MyLocationActivity, and any other kind stores the alert_time_error flag
 * through the ImportantNoticeDialog's activity.
 */
package app.transit;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.ImportantNoticeDialog;
import app.prefs.PrefsUtil;

import com.norriro.MyLocationActivity;

public final class CancelAction implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;
    public CancelAction(Object o, int i) {
        this.kind = i;
        this.owner = o;
    }
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0: {
                Activity activity = (MyLocationActivity) this.owner;
                activity.finish();
                // Passing 0, 0 removes the closing animation, so the activity vanishes at once.
                activity.overridePendingTransition(0, 0);
                return;
            }
            default:
                ImportantNoticeDialog dialog = ((ImportantNoticeDialog) this.owner);
                PrefsUtil.putBoolean(dialog.getActivity(), "alert_time_error", true);
                return;
        }
    }
}
