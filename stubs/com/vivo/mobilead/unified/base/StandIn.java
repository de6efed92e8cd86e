/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * What the stand-in shares: whether the SDK was initialised, the load check and the placeholder
 * ad views, one solid shape with the word 广告 and a control in its top-right corner.
 */
public final class StandIn {
    public static boolean initialised = false;

    private StandIn() {
    }

    /**
     * The load every ad makes: posts onFailed when the SDK was not initialised or the position id
     * is empty, else onReady.
     */
    public static void load(Handler handler, AdParams params, Consumer<VivoAdError> onFailed, Runnable onReady) {
        // Only these two cases fail a load here, while the vivo SDK fetches ads over the network,
        // where a load can also fail for other reasons.
        final VivoAdError error = !initialised ? new VivoAdError(402, "SDK not initialised")
                : TextUtils.isEmpty(params.getPositionId()) ? new VivoAdError(401, "empty position id") : null;
        handler.post(() -> {
            if (error != null) {
                onFailed.accept(error);
            } else {
                onReady.run();
            }
        });
    }

    /**
     * Only the control takes clicks, so onAdClick never fires in this stub, while the vivo SDK
     * reports taps on an ad.
     */
    public static FrameLayout placeholder(Context context, int color, String control, View.OnClickListener onControl) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(color);
        view.setMinimumHeight(dp(context, 100));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        view.addView(word, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.BLACK);
        button.setBackgroundColor(Color.LTGRAY);
        button.setPadding(dp(context, 8), dp(context, 4), dp(context, 8), dp(context, 4));
        button.setOnClickListener(onControl);
        view.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return view;
    }

    /** A full-screen ad: the dialog goes away with its close button, which then runs onClose. */
    public static void showFullScreen(Activity activity, int color, Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(placeholder(activity, color, "关闭", v -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
    }

    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
