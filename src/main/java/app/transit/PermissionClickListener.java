/*
 * Handles a button press in a location-permission dialog for MyLocationActivity. Kind 0 closes the
 * activity. Any other kind asks again for fine location when showRationale is set, and otherwise
 * opens the app's system settings page and closes the activity.
 */
package app.transit;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ActivityCompat;

import com.norriro.MyLocationActivity;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MyLocationActivity activity;
    public PermissionClickListener(MyLocationActivity myLocationActivity, int i) {
        this.kind = i;
        this.activity = myLocationActivity;
    }
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                // Passing 0, 0 removes the exit animation.
                this.activity.overridePendingTransition(0, 0);
                return;
            default:
                MyLocationActivity myLocationActivity = this.activity;
                // With showRationale set, requestPermissions is called with the fine location
                // permission and code 1001, and the activity stays open.
                if (myLocationActivity.showRationale) {
                    ActivityCompat.requestPermissions(myLocationActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1001);
                    return;
                }
                // 권한 요청을 다시 띄울 수 없으면 앱 설정 화면으로 보낸다
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + myLocationActivity.getPackageName()));
                // NEW_TASK starts settings in its own task, NO_HISTORY drops it once the user
                // leaves it, and EXCLUDE_FROM_RECENTS keeps it off the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                myLocationActivity.startActivity(intent);
                // The animation is suppressed both for opening settings and for finishing this
                // activity.
                myLocationActivity.overridePendingTransition(0, 0);
                myLocationActivity.finish();
                myLocationActivity.overridePendingTransition(0, 0);
                return;
        }
    }
}
