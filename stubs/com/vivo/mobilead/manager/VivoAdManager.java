/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds with a non-empty media id; ads load only after a success. The controller's
     * personalised-recommendation switch is recorded with the result.
     */
    public void init(Application application, VAdConfig config, VInitCallback callback) {
        final String mediaId = config.getMediaId();
        final boolean ok = !TextUtils.isEmpty(mediaId);
        StandIn.initialised = ok;
        VCustomController controller = config.getCustomController();
        Log.i("VivoAdManager", "init mediaId=" + mediaId + (ok ? " ok" : " failed")
                + ", personal recommend " + (controller == null ? "unset" : controller.isCanPersonalRecommend()));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(400, "empty media id"));
            }
        });
    }
}
