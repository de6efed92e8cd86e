/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/**
 * Loading yields a local placeholder, not a fetched ad; onAdShow and onAdClick are never called
 * here.
 */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.load(handler, params, listener::onAdFailed, () -> listener.onAdReady(
                StandIn.placeholder(activity, Color.rgb(0x1E, 0x5A, 0xA8), "关闭", v -> handler.post(listener::onAdClose))));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
