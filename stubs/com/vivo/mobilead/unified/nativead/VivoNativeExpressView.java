/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A placeholder the size AdParams asks for, in dp, with a close control. */
public class VivoNativeExpressView extends FrameLayout {
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, AdParams params, Handler handler, UnifiedVivoNativeExpressAdListener listener) {
        super(context);
        FrameLayout ad = StandIn.placeholder(context, Color.rgb(0x00, 0x79, 0x6B), "关闭",
                v -> handler.post(() -> listener.onAdClose(this)));
        ad.setMinimumWidth(StandIn.dp(context, params.getNativeExpressWidth()));
        ad.setMinimumHeight(StandIn.dp(context, params.getNativeExpressHeight()));
        addView(ad);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void destroy() {
        removeAllViews();
    }
}
