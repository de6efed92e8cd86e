/*
 * Keeps one rewarded video preloaded, plays it when the script asks and reports the result back
 * through videoEnd. A load sets _isLoading until the ready, failed or error callback clears it,
 * and the video counts as playable only after onVideoCached sets hasCanche. _isRewarded is reset
 * before each load or show and set by onRewardVerify; onAdClose reports it and then starts the
 * next load.
 */
package cyneDor;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import layaair.game.browser.ConchJNI;

public class VideoAd {
    private Activity activity = null;
    private UnifiedVivoRewardVideoAd mRewardVideoAd;
    private AdParams adParams;
    private boolean _isLoading = false;
    private boolean _isRewarded = false;
    private boolean hasCanche = false;
    //初始化广告
    public void initAd(Activity current){
        activity = current;
        adParams = new AdParams.Builder(Constants.VIDEO_ID).build();
        loadAd();
    }

    //加载视频
    private void loadAd(){
        // While a request is in flight a second call only logs, so mRewardVideoAd keeps pointing
        // at the pending ad.
        if (!_isLoading) {
            Log.d("===========","===开始====加载视频======");
            _isLoading = true;
            _isRewarded = false;
            mRewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, rewardVideoAdListener);
            mRewardVideoAd.setMediaListener(mediaListener);
            mRewardVideoAd.loadAd();
        }else{
            Log.d("===========","=======视频正在加载中======");
        }
    }

    //播放视频
    public void showVideo() {
        // hasCanche is cleared before showAd, so a second call during playback takes the else
        // branch and starts a load.
        if((null != mRewardVideoAd) && hasCanche){
            Log.d("===========","=======有视频缓存直接播放======");
            hasCanche = false;
            _isRewarded = false;
            _isLoading = false;
            mRewardVideoAd.showAd(activity);
        }else{
            // With nothing cached, a load starts and the script is told at once: _isRewarded is
            // false here, so videoEnd sends onVideoFail.
            Log.d("===========","=======没有视频缓存加载视频======");
            _isRewarded = false;
            loadAd();
            videoEnd();
        }
    }
    //判断是否可播放视频
    public boolean hasVideo(){
        // Returns true whatever the cache state; showVideo handles the uncached case itself.
        return true;
    }

    //回调js端视频结果
    private void videoEnd(){
        // %s renders the Boolean as "true"; when it is false the statement is replaced with
        // onVideoFail, so onVideoClose is only sent with "true". Each method is checked before it
        // is called.
        String jsStr = String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.onVideoClose && window.wVivoNativePlatform.onVideoClose(\"%s\");", _isRewarded);
        if(!_isRewarded){
            jsStr = String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.onVideoFail && window.wVivoNativePlatform.onVideoFail();");
        }
        ConchJNI.RunJS(jsStr);
    }

    //广告回调监听
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            //广告加载完成，可以调用广告展示了
            _isLoading = false;
            Log.d("===========","=======视频加载完成============");
        }
        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            _isLoading = false;
            Log.d("===========","=======视频加载错误============"+vivoAdError.toString());
        }
        @Override
        public void onAdClick() {
            Log.d("===========","=======视频被点击============");
        }
        @Override
        public void onAdShow() {
            Log.d("===========","=======视频展示成功============");
        }
        @Override
        public void onAdClose() {
            //广告被关闭了
            Log.d("===========","=======视频被关闭============");
            _isLoading = false;
            hasCanche = false;
            // Reports before reloading because loadAd resets _isRewarded; in the other order every
            // rewarded close would be sent as onVideoFail.
            videoEnd();
            loadAd();
        }

        @Override
        public void onRewardVerify() {
            //视频播放完成，可以发奖励了
            Log.d("===========","=======视频播放完成可以发放奖励============");
            // Only sets the flag; the reward reaches the script when onAdClose calls videoEnd.
            _isRewarded = true;
        }
     };
    //视频播放监听
    private MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.d("===========","=======视频=====Start=======");
        }
        @Override
        public void onVideoPause() {
            Log.d("===========","=======视频=====Pause=======");
        }
        @Override
        public void onVideoPlay() {
            Log.d("===========","=======视频=====play=======");
        }
        @Override
        public void onVideoCompletion() {
            Log.d("===========","=======视频=====播放完成======");
        }
        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.d("===========","=======视频=====error======="+vivoAdError.toString());
            // Clears _isLoading so that a later loadAd may start a new request; hasCanche is left
            // as it was.
            _isLoading = false;
        }
        @Override
        public void onVideoCached() {
            Log.d("===========","=======视频缓存======");
            // This callback, not onAdReady, marks the video playable for showVideo.
            hasCanche = true;
            onVideoAdLoaded();
        }
    };
    //视频缓存成功
    private void onVideoAdLoaded(){
        Log.i("==========","==onVideoAdLoaded===视频广告加载成功====");
    }
}
