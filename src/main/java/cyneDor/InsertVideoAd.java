/*
 * Does the same preload-then-show flow as the image interstitial, but for a video interstitial. A
 * MediaListener also receives the playback events. isLoading and isCanche guard against duplicate
 * requests, and showInster either plays a ready video or starts a load for a later call. On a
 * show, the game's JavaScript gets onInterAdLoad with "1". A load failure, a close or a playback
 * error calls onInterAdClose. initAd must run before showInster.
 */
package cyneDor;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import layaair.game.browser.ConchJNI;

public class InsertVideoAd {
    private Activity activity = null;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private AdParams videoAdParams;
    private boolean isCanche = false;
    private boolean isLoading = false;
    private boolean isNeedLoad =false ;

    public void initAd(Activity activity) {
        this.activity = activity;

        AdParams.Builder builder = new AdParams.Builder(Constants.INSERT_VIDEO_ID);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com","testabcdteststststststtsst"));
        videoAdParams = builder.build();
        loadInterstitial();
    }

    private void loadInterstitial(){
        if(isLoading || isCanche){
            return;
        }
        Log.d("===========", "==========加载视频插屏====");
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity,
                videoAdParams, interstitialAdListener);
        // The media listener is attached before loadVideoAd, so playback events from this ad reach
        // it.
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();
        isLoading = true;
    }

    public void showInster(){
        Log.d("===========", "==========显示视频插屏====");
        if(isCanche && null != vivoInterstitialAd) {
            // Video interstitials are shown against the activity passed here, not the one used to
            // build the ad.
            vivoInterstitialAd.showVideoAd(activity);
            isCanche = false;
            isNeedLoad = true;

            // insterLoadEnd is only called from here, so the game hears onInterAdLoad only when a
            // cached video is shown. A show request without a cached video gets no onInterAdLoad
            // call.
            insterLoadEnd("1");
            isNeedLoad = false;
        }else{
            loadInterstitial();
        }
    }

    private void closeInster(){
        Log.d("===========", "==========关闭视频插屏====");
        // Guarded like the image interstitial: nothing runs if the game has not defined
        // onInterAdClose.
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.onInterAdClose && window.wVivoNativePlatform.onInterAdClose();"));
    }

    private void insterLoadEnd(String resultCode){
        Log.i("==========", "===插屏加载结果===="+resultCode);
        // %s lands inside double quotes, so resultCode "1" produces onInterAdLoad("1") as a
        // JavaScript string argument.
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.onInterAdLoad && window.wVivoNativePlatform.onInterAdLoad(\"%s\");",resultCode));
    }

    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {



        @Override
        public void onAdReady() {
            // 广告素材加载完毕可展示回调
            Log.d("===========", "==========视频插屏加载完成====");

            // Ready: the next showInster plays this video, and further loads are blocked until it
            // is shown.
            isCanche = true;
            isLoading = false;
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            // 广告物料加载失败回调
            isCanche = false;
            isLoading = false;

            // A failed load clears both flags, so the next showInster starts a new request.
            closeInster();
            Log.d("===========", "==========视频插屏加载错误===="+adError.toString());
        }

        @Override
        public void onAdClick() {
            // 广告点击回调
            Log.d("===========", "==========视频插屏被点击====");
        }

        @Override
        public void onAdShow() {
            // 广告展示回调
            Log.d("===========", "==========视频插屏展示====");

        }

        @Override
        public void onAdClose() {
            // 广告关闭回调
            isCanche = false;
            // isLoading was already cleared by onAdReady, so with isCanche false the next
            // showInster can load again.
            closeInster();
            Log.d("===========", "==========视频插屏关闭====");

        }
    };

    /**
     * Apart from onVideoError, these callbacks only log and leave the load flags alone.
     */
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {

            Log.d("===========", "====视频插屏==Start==");

        }

        @Override
        public void onVideoPause() {
            Log.d("===========", "====视频插屏==Pause==");
        }

        @Override
        public void onVideoPlay() {
            Log.d("===========", "====视频插屏==Play==");

        }

        @Override
        public void onVideoError(VivoAdError error) {
            Log.d("===========", "====视频插屏==error=="+error.toString());

            // A playback error reaches the game as onInterAdClose, the same call a normal close
            // makes. isCanche was already cleared when the show began.
            closeInster();
        }

        @Override
        public void onVideoCompletion() {
            Log.d("===========", "====视频插屏==Completion==");

        }

        @Override
        public void onVideoCached() {
            Log.d("===========", "====视频插屏==Cached==");

        }
    };
}
