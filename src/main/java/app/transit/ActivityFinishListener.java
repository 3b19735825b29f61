/*
 * Finishes the given activity when a dialog is cancelled. Option 0 also suppresses the closing
 * animation with overridePendingTransition(0, 0), while any other option finishes with the default
 * transition.
 */
package app.transit;

import android.content.DialogInterface;

import com.norriro.BackupActivity;

public class ActivityFinishListener implements DialogInterface.OnCancelListener {

    public final int option;
    public final BackupActivity activity;
    public ActivityFinishListener(final BackupActivity activity, final int option){
        this.option = option;
        this.activity = activity;
    }
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        switch(this.option){
            case 0:
                activity.finish();
                activity.overridePendingTransition(0, 0);
                break;
            default:
                activity.finish();
                break;
        }
    }

}
