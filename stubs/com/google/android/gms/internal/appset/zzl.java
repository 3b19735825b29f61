// Stand-in for Play services' app set ID store (a shrunk library class): the context it works in
// (a) and the preferences the ID and its last-used time are kept in (a(context)).
package com.google.android.gms.internal.appset;

import android.content.Context;
import android.content.SharedPreferences;

public final class zzl {
    public Context a;

    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences("app_set_id_storage", 0);
    }
}
