/*
 * One listener object with two roles: it routes Volley errors to one of two handlers, and it turns
 * content committed by an input method into a receive-content payload for an AppCompatEditText.
 * CommitContentWrapper calls onCommitContent on every commitContent. When read permission is asked
 * for on API 25 or later, the permission is requested first and the platform info is added to a
 * copied extras bundle. The payload carries a one-item clip, the link URI and those extras. It is
 * built by a1.ContentWrapper on API 31 and later and by l0.ContentInfoBuilderCompat before that.
 */
package o0;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.kakao.adfit.common.volley.VolleyError;

import l0.ViewContentCompat;

import app.function.l_2;
import app.function.p_2;

/**
 * kind selects where Volley errors go, so target must hold the type that kind expects.
 */
public final class CommitContentListener implements m0.OnCommitContentListener, com.kakao.adfit.common.volley.g_2.a_2 {
    public final int kind;
    public final Object target;

    public CommitContentListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.kakao.adfit.common.volley.g_2.a_2
    public void a(VolleyError error) {
        // Kind 2 forwards to the p_2 handler; every other kind goes to the l_2 handler.
        switch (this.kind) {
            // With kind 2, target must be a p_2; any other kind casts it to l_2, and a mismatched
            // target fails with ClassCastException.
            case 2:
                com.kakao.adfit.a.h_2.y((p_2) this.target, error);
                break;
            default:
                com.kakao.adfit.l.l_2.y((l_2) this.target, error);
                break;
        }
    }

    /**
     * Returns true only when ViewContentCompat.performReceiveContent returns null; false lets the
     * caller fall back to the default commit.
     */
    public boolean onCommitContent(a1.ContentWrapper wrapped, int flags, Bundle opts) {
        // On the commit path, target must be the edit text that receives the content; any other
        // type fails here with ClassCastException.
        AppCompatEditText view = (AppCompatEditText) this.target;
        // Read once and used for both version checks below.
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag 1 asks for read permission on the content URI
        if (sdkInt >= 25 && (flags & 1) != 0) {
            // If the permission request throws, nothing is inserted and false is returned.
            try {
                ((InputContentInfoImpl) wrapped.content).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) ((InputContentInfoImpl) wrapped.content).getInputContentInfo();
            // Copying keeps the caller's bundle unchanged when the content info is added.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            // Without the permission flag, this key is never added and opts passes through as
            // given, possibly null.
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // Needed on both paths, whether or not permission was requested: the clip and the link URI
        // come from the same wrapped info.
        InputContentInfoImpl content = (InputContentInfoImpl) wrapped.content;
        ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.getContentUri()));
        l0.ContentInfoBuilder builder;
        // On API 31 and later a1.ContentWrapper builds the payload; older versions fill
        // l0.ContentInfoBuilderCompat with the same clip and value 2.
        if (sdkInt >= 31) {
            builder = new a1.ContentWrapper(clipData, 2);
        } else {
            l0.ContentInfoBuilderCompat compatBuilder = new l0.ContentInfoBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        // Link URI and extras are set the same way whichever builder was chosen.
        builder.setLinkUri(content.getLinkUri());
        builder.setExtras(opts);
        return ViewContentCompat.performReceiveContent(view, builder.build()) == null;
    }
}
