package o0;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import com.kakao.adfit.common.volley.VolleyError;

import l.v_2;

import l0.u0_2;

import app.function.l_2;
import app.function.p_2;

/**
 * kind selects where Volley errors go, so b must hold the type that kind expects.
 */
public final class d_2 implements m0.d_2, com.kakao.adfit.common.volley.g_2.a_2 {
    public final int a;
    public final Object b;

    public d_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // com.kakao.adfit.common.volley.g_2.a_2
    public void a(VolleyError error) {
        // Kind 2 forwards to the p_2 handler; every other kind goes to the l_2 handler.
        switch (this.a) {
            case 2:
                com.kakao.adfit.a.h_2.y((p_2) this.b, error);
                break;
            default:
                com.kakao.adfit.l.l_2.y((l_2) this.b, error);
                break;
        }
    }

    /**
     * Returns true only when u0_2.n returns null; false lets the caller fall back to the default
     * commit.
     */
    public boolean b(a1.f wrapped, int flags, Bundle opts) {
        v_2 view = (v_2) this.b;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content URI
        if (sdkInt >= 25 && (flags & 1) != 0) {
            // If the permission request throws, nothing is inserted and false is returned.
            try {
                ((h_2) wrapped.b).d();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) ((h_2) wrapped.b).b();
            // Copying keeps the caller's bundle unchanged when the content info is added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        h_2 content = (h_2) wrapped.b;
        ClipData clipData = new ClipData(content.a(), new ClipData.Item(content.c()));
        l0.d_2 builder;
        // On API 31 and later a1.f builds the payload; older versions fill l0.e_2 with the same
        // clip and value 2.
        if (sdkInt >= 31) {
            builder = new a1.f(clipData, 2);
        } else {
            l0.e_2 compatBuilder = new l0.e_2();
            builder = compatBuilder;
            compatBuilder.b = clipData;
            compatBuilder.c = 2;
        }
        builder.n(content.e());
        builder.setExtras(opts);
        return u0_2.n(view, builder.build()) == null;
    }
}
