// Stand-in for the Adlib ad SDK's dynamic ad view: an empty frame that renders nothing; given an
// ad it tells its handler that no ad is shown (what -1, "ADLIBr", as the SDK's loaders report a
// failure).
package com.mocoplex.adlib.dynamicad.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import unnamed.AdInfo;

public class AdlibDynamicView extends FrameLayout {
    private Handler handler;

    public AdlibDynamicView(Context context, String adlibKey, int width, int height) {
        super(context);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void a(AdInfo adInfo) {
        Log.d("AdlibDynamicView", "dynamic ad: nothing rendered");
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, -1, "ADLIBr"));
        }
    }
}
