package app.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.prefs.PrefsUtil;

/**
 * Shared button handler. kind 0 expects an ImportantNoticeDialog and any other kind a
 * StationLongClickDialog; a mismatched fragment fails the cast. As a view click (kind 4, the station
 * list's FAB) it shows a StationLongClickDialog that answers the fragment with request 100.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener, View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public ActionClickListener(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (kind) {
            case 0:
                PrefsUtil.putBoolean(((ImportantNoticeDialog) this.fragment).getActivity(), "alert_time_error", true);
                break;
            default:
                StationLongClickDialog tcsLongClickActionDialog = (StationLongClickDialog) this.fragment;
                PrefsUtil.putBoolean(tcsLongClickActionDialog.getActivity(), "new_feature_station_longclick_action", true);
                tcsLongClickActionDialog.getTargetFragment().onActivityResult(tcsLongClickActionDialog.getTargetRequestCode(), -1, tcsLongClickActionDialog.getActivity().getIntent());
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        StationLongClickDialog dialog = new StationLongClickDialog();
        dialog.setTargetFragment(this.fragment, 100);
        dialog.show(this.fragment.getActivity().getSupportFragmentManager().beginTransaction(), "StationLongClickDialog");
    }
}
