/*
 * Static helpers for screens. Two start an activity of the given class with one String or int
 * extra, one asks Play services whether it is usable on the device, and one maps a calendar's
 * weekday to the day type used for timetable lookups.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Calendar;

/**
 * Starts a screen with one extra, tells whether Play services is there, and gives the day type
 * that the traintime table's holy column holds.
 */
public final class ActivityLauncher {

    public static void startWithStringExtra(Context context, Class<?> cls, String key, String value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void startWithIntExtra(Context context, Class<?> cls, String key, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        // Any result other than SUCCESS reports unavailable, including a service that only needs
        // an update.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * 0 on weekdays, 1 on Saturday and Sunday.
     */
    public static int getDayType(Context context, Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Example: a Sunday gives 1 and a Wednesday gives 0; a public holiday that falls on a
        // weekday still gives 0.
        return (day == Calendar.SATURDAY || day == Calendar.SUNDAY) ? 1 : 0;
    }
}
