/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/** A ready splash shows for SHOW_MILLIS, then times over, unless its skip control is used. */
public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        StandIn.load(handler, params, listener::onAdFailed, () -> {
            listener.onAdReady(StandIn.placeholder(activity, Color.rgb(0xC6, 0x28, 0x28), "跳过", v -> {
                handler.removeCallbacksAndMessages(null);
                handler.post(listener::onAdSkip);
            }));
            listener.onAdShow();
            handler.postDelayed(listener::onAdTimeOver, SHOW_MILLIS);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
