/*
 * Shows a vivo SDK banner at the bottom of the activity's content view and reloads or hides it on
 * request. initAd builds the ad parameters, adds a scaled FrameLayout container to
 * android.R.id.content and starts the first load. onAdReady then swaps the delivered view into the
 * container and shows or hides it according to isShow. mContainer and isShow are static, so the
 * instance callbacks and static hideBanner share them, and initAd must run before showBanner or
 * hideBanner touch the container. After a close, a one-shot timer can reload 30 seconds later.
 */
package cyneDor;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.Timer;
import java.util.TimerTask;

public class BannerAd implements UnifiedVivoBannerAdListener {
    private Activity activity = null;
    private AdParams adParams = null;
    private UnifiedVivoBannerAd vivoBannerAd = null;
    private View adView = null;
    /**
     * Null until initAd creates it.
     */
    private static ViewGroup mContainer;

    /**
     * Whether the game wants the banner visible: set by showBanner, cleared by hideBanner and
     * onAdClose, and read when an ad becomes ready and by the delayed reload check.
     */
    private static boolean isShow;

    public void initAd(Activity activity) {
        this.activity = activity;
        AdParams.Builder builder = new AdParams.Builder(Constants.BANNER_ID);
        // The SDK is asked to rotate the banner content every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        adParams = builder.build();

        // Full width with content height, anchored to the bottom centre of the content
        // FrameLayout.
        FrameLayout.LayoutParams adLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        adLayout.gravity = Gravity.BOTTOM| Gravity.CENTER;

        mContainer = new FrameLayout(this.activity);
        FrameLayout contentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.addView(mContainer, adLayout);

        // Scaling shrinks only the drawing to 85% around the view's pivot; the laid-out size stays
        // the same.
        mContainer.setScaleX(0.85f);
        mContainer.setScaleY(0.85f);

        adLayout.bottomMargin = -47;
        Log.i("===============", "=====修改banner的底部距离=-47==");


        loadAd();
    }

    /**
     * Destroys any earlier ad object first, so each instance holds one live SDK banner; the result
     * arrives later through onAdReady or onAdFailed.
     */
    private void loadAd(){
        if(null != vivoBannerAd){
            vivoBannerAd.destroy();
        }

        vivoBannerAd = new UnifiedVivoBannerAd(activity, adParams, this);
        vivoBannerAd.loadAd();
    }

    @Override
    public void onAdReady(@NonNull View adView) {
        Log.e("=======", "==== banner加载完成 ====");
        // A null argument keeps the previously stored view.
        if(null != adView){
            this.adView = adView;
        }

        // Clearing first stops old banners stacking in the container. setBannerView then applies
        // isShow: if hideBanner ran while the load was in flight, the view stays in the container
        // but GONE, and a later showBanner reveals it without reloading.
        removeAd();
        mContainer.addView(this.adView);
        setBannerView(isShow);
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {
        // The close drops the want-to-show flag, so the timer's check reloads only if showBanner
        // sets it again within the delay.
        isShow = false;
        removeAd();

        // The delayed check runs on a Timer thread, which ends after it. The reload itself is
        // posted to the UI thread in checkAdShow.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkAdShow();
                timer.cancel();
            }
        }, 30 * 1000);
        Log.e("=====", "==== 关闭Banner ====");
    }

    private void checkAdShow(){
        if(!isShow)
            return;

        // INVISIBLE with no children is exactly the state removeAd leaves. A GONE container
        // (hidden on request) or one that already holds a view is left alone.
        if(mContainer.getVisibility() == View.INVISIBLE && mContainer.getChildCount() == 0){
            // checkAdShow runs on the Timer thread, so the SDK load is posted back to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
        Log.e("==========", "==== Banner加载失败 ===="+vivoAdError.getMsg());
    }

    @Override
    public void onAdClick() {
        Log.e("=========", "====点击Banner ====");
    }

    private void removeAd(){
        // The null check covers a call before initAd has created the container.
        if(null != mContainer) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * GONE is used for hiding on request, while removeAd uses INVISIBLE. checkAdShow relies on
     * this difference to tell a deliberate hide from a closed ad.
     */
    private static void setBannerView(boolean isShowBanner){
        if(isShowBanner){
            mContainer.setVisibility(View.VISIBLE);


        }else{
            mContainer.setVisibility(View.GONE);
        }
    }

    public void showBanner(){
        // The flag is set before the posted work, so an ad that finishes loading later still
        // becomes visible.
        isShow = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing child is reused without a new request; an empty container triggers a
                // load whose view appears in onAdReady.
                if(mContainer.getChildCount() > 0){
                    Log.e("========", "====  显示Banner ====");
                    mContainer.setVisibility(View.VISIBLE);
                }else{
                    Log.i("=========", "=========加载banner========");
                    loadAd();
                }
            }
        });
    }

    /**
     * Unlike showBanner, this is not posted to the UI thread, so it must be called from the UI
     * thread, and only after initAd has created mContainer.
     */
    public static void hideBanner(){
        Log.e("========", "==== 隐藏Banner ====");
        isShow = false;
        setBannerView(false);
    }
}
