package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.n_2;

import app.prefs.PrefsUtil;

/**
 * Shared button handler. kind 0 expects an ImportantNoticeDialog and any other kind a
 * StationLongClickDialog; a mismatched fragment fails the cast.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final n_2 fragment;

    public ActionClickListener(n_2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0:
                PrefsUtil.putBoolean(((ImportantNoticeDialog) this.fragment).h(), "alert_time_error", true);
                break;
            default:
                StationLongClickDialog tcsLongClickActionDialog = (StationLongClickDialog) this.fragment;
                PrefsUtil.putBoolean(tcsLongClickActionDialog.h(), "new_feature_station_longclick_action", true);
                tcsLongClickActionDialog.n().r(tcsLongClickActionDialog.j, -1, tcsLongClickActionDialog.h().getIntent());
                break;
        }
    }
}
