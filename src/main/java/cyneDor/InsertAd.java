/*
 * Preloads one image interstitial through the vivo SDK and shows it when the game asks. It tells
 * the game's JavaScript through ConchJNI.RunJS when the ad closes or fails to load. Two flags
 * control loading: isLoading is set while a request is in flight and isCanche once the ad is
 * ready, and loadImgAd does nothing while either is set. showInster plays a ready ad, or else only
 * starts a load for the next call. initAd must run first to set the activity and parameters.
 */
package cyneDor;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import layaair.game.browser.ConchJNI;

public class InsertAd {
    private Activity activity = null;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;
    private AdParams imageAdParams;
    /**
     * True from onAdReady until the ad is shown, fails or closes.
     */
    private boolean isCanche = false;
    private boolean isLoading = false;

    public void initAd(Activity activity) {
        this.activity = activity;

        AdParams.Builder builder = new AdParams.Builder(Constants.INSERT_ID);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com","testabcdteststststststtsst"));
        imageAdParams = builder.build();
        loadImgAd();
    }

    private void loadImgAd(){
        // Stops a second request while one is pending or an ad is already waiting.
        if(isLoading || isCanche){
            return;
        }
        Log.d("===========", "==========加载图片插屏====");
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(activity,
                imageAdParams, interstitialAdListener);
        vivoInterstitialAd.loadAd();

        isLoading = true;
    }
    public void showInster(){
        Log.d("===========", "==========显示图片插屏====");
        if(isCanche && null != vivoInterstitialAd) {
            vivoInterstitialAd.showAd();
            // Cleared as soon as the ad is shown, so a repeated call loads a fresh ad instead of
            // showing this one again.
            isCanche = false;
        }else{
            loadImgAd();
        }
    }

    private void closeInster(){
        Log.d("===========", "==========关闭图片插屏====");
        // Each property is checked before the call, so the script does nothing if the game has not
        // registered onInterAdClose.
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.onInterAdClose && window.wVivoNativePlatform.onInterAdClose();"));
    }


    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {



        @Override
        public void onAdReady() {
            // 广告素材加载完毕可展示回调
            Log.d("===========", "==========图片插屏加载完成====");
            isCanche = true;
            isLoading = false;
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            // 广告物料加载失败回调
            isCanche = false;
            isLoading = false;
            // The game gets the same onInterAdClose call for a failed load as for a closed ad.
            closeInster();
            Log.d("===========", "==========图片插屏加载错误===="+adError.toString());
        }

        @Override
        public void onAdClick() {
            // 广告点击回调
            Log.d("===========", "==========图片插屏被点击====");
        }

        @Override
        public void onAdShow() {
            // 广告展示回调
            Log.d("===========", "==========图片插屏展示====");

        }

        @Override
        public void onAdClose() {
            // 广告关闭回调
            isCanche = false;
            // No reload starts here; the next showInster call finds no cached ad and begins one.
            closeInster();
            Log.d("===========", "==========图片插屏关闭====");

        }
    };
}
