/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Loads and shows a local full-screen placeholder, not a served ad; only the video path, and only
 * with a media listener set, gets onVideoCached and onVideoStart.
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaListener mediaListener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(boolean video) {
        StandIn.load(handler, params, listener::onAdFailed, () -> {
            listener.onAdReady();
            if (video && mediaListener != null) {
                mediaListener.onVideoCached();
            }
        });
    }

    public void showAd() {
        show(activity, false);
    }

    public void showVideoAd(Activity activity) {
        show(activity, true);
    }

    private void show(Activity on, boolean video) {
        StandIn.showFullScreen(on, Color.rgb(0x6A, 0x1B, 0x9A), () -> handler.post(listener::onAdClose));
        handler.post(() -> {
            listener.onAdShow();
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
            }
        });
    }
}
