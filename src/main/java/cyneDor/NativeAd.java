/*
 * Manages one native express ad slot for a LayaAir game. initAd builds the request parameters and
 * a FrameLayout container, then starts a load whose result arrives in expressListener. The script
 * side calls showNativeExpress and hideNativeExpress, which change the container's visibility on
 * the UI thread and report back through the RunJS helpers at the end, each tagged with nativeType.
 * A show counter kept in SharedPreferences forces a fresh load whenever it reaches a multiple of
 * 4. The isShow and isNeedLoad flags are shared between the public calls and the listener, and
 * decide whether a finished load is displayed and reported.
 */
package cyneDor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.Timer;
import java.util.TimerTask;

import layaair.game.browser.ConchJNI;

public class NativeAd {

    private Activity activity = null;
    private FrameLayout adContainer = null;//广告容器
    private AdParams adParams = null;//广告配置参数
    private String nativeId = "";//广告位
    private boolean isPlaying = false;//是否在播放视频
    private boolean isShow = false;//是否在显示信息流广告
    /**
     * Also sent as the first argument of every script callback, so the script can tell which slot
     * an event belongs to.
     */
    private int nativeType = 1;//信息流广告类型 1、2居中，其余底部居中
    /**
     * Width or height of zero or less is not passed to the builder in initAdParams.
     */
    private int nativeWidth = 300;//信息流尺寸
    private int nativeHeight = 230;//信息流尺寸
    private int cocosWidth = 720;//cocos视图宽度
    private UnifiedVivoNativeExpressAd nativeExpressAd;//原生广告对象
    private VivoNativeExpressView nativeExpressView;//原生广告视图
    /**
     * Set by each show request and cleared once the script has been told the outcome, either by a
     * cached show or by the next load callback; a load that finishes while it is false sends no
     * load callback.
     */
    private boolean isNeedLoad = false;//是否从关闭开始加载

    /**
     * Must run before any other public method, since showNativeExpress dereferences activity and
     * adContainer; adParams must exist before loadAd uses it, hence this order.
     */
    public void initAd(Activity current,String codeID, int width,int height,int type) {
        nativeId = codeID;
        activity = current;
        activity.getResources().getDisplayMetrics();
        nativeType = type;
        nativeWidth = width;
        nativeHeight = height;
        initAdParams();//build adParams
        initView();//create view
        loadAd();//build adview
    }
    private void initView(){
        adContainer = new FrameLayout(activity);
    }
    private void initAdParams(){
        AdParams.Builder builder = new AdParams.Builder(nativeId);
        builder.setVideoPolicy(2);
        if(nativeWidth >0 ) {
            builder.setNativeExpressWidth(nativeWidth);
        }
        if(nativeHeight>0) {
            builder.setNativeExpressHegiht(nativeHeight);
        }
        adParams = builder.build();
    }
    /**
     * Destroys the view from the previous load, if any, and creates a new ad object for each
     * request; the result arrives in onAdReady or onAdFailed, which clear the container before
     * anything new is added.
     */
    private void loadAd(){
        Log.i("======","======加载原生广告===nativeType=="+nativeType);
        if(nativeExpressView != null){
            nativeExpressView.destroy();
        }
        nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParams, expressListener);
        nativeExpressAd.loadAd();
    }
    /**
     * Hides and empties the container without destroying the view; this empty-and-hidden state is
     * exactly what checkAdShow tests for.
     */
    private void removeAd(){
        Log.i("==========","===移除原生广告=="+"nativeType=="+nativeType);
        adContainer.removeAllViews();
        adContainer.setVisibility(View.INVISIBLE);
    }
    /**
     * Runs on the Timer thread 30 s after a close and reloads only if no show or load has refilled
     * the container since; the reload itself is posted to the UI thread.
     */
    private void checkAdShow(){
        if(adContainer.getVisibility() == View.INVISIBLE && adContainer.getChildCount()==0){
            //30s后原生视图还是关着，重新加载视图
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            });
        }
    }
    /**
     * The counter is bumped on the calling thread before the UI task reads it, so the check sees
     * the new value: a stored 3 becomes 4 and 4 % 4 == 0 forces a reload, while 5, 6 and 7 reuse
     * the cached view. The first show after install takes 0 to 1 and so never refreshes.
     */
    public void showNativeExpress(){
        Log.i("==========","===显示原生广告=="+"nativeType=="+nativeType);
        isShow = true;
        isNeedLoad = true;
        upShowNativeValue();//增加计算一次展示次数
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isUp = checkIsUpNative();
                if(isUp){
                    //达到4的倍数，刷新数据
                    Log.i("==========","===到了4次开始刷新原生数据====");
                    // Clearing first keeps the old ad hidden until the new one arrives; isShow is
                    // already true, so onAdReady will display it and, through isNeedLoad, report
                    // the load.
                    removeAd();//remove ad
                    loadAd();//load new ad
                }else{
                    if(adContainer.getChildCount()>0){
                        //有缓存直接显示
                        adContainer.setVisibility(View.VISIBLE);
                        // No load follows on this path, so the flag is cleared to keep a later
                        // load callback from reaching the script for this show.
                        isNeedLoad = false;
                        nativeShowCfForJs(nativeType);
                        Log.i("==========","===没到4的倍数不刷新原生数据===有缓存直接显示=");
                    }else{
                        //没有缓存，重新加载
                        Log.i("==========","===没到4的倍数不刷新原生数据===没缓存开始加载=");
                        // The outcome reaches the script from the listener, because isNeedLoad is
                        // still true.
                        loadAd();
                    }
                }
            }
        });
    }
    /**
     * Only hides; the view stays in the container so a later show can reuse it unless the counter
     * forces a reload. Does nothing before initAd, while adContainer is still null.
     */
    public void hideNativeExpress() {
        Log.i("==========","===隐藏原生广告=="+"nativeType=="+nativeType);
        isShow = false;
        if(adContainer != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adContainer.setVisibility(View.INVISIBLE);
                    nativeHideCfForJs(nativeType);
                }
            });
        }
    }
    /**
     * Shares the user_info file with PrivacyActivity's agreement flag; a key never written reads
     * as 0.
     */
    private int getShowNativeValue(){
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("NativeValue",0);
    }
    /**
     * commit writes synchronously, so the count persists across launches and the read in
     * checkIsUpNative sees the new value.
     */
    private void upShowNativeValue(){
        int values = (getShowNativeValue() + 1);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("NativeValue",values).commit();
        Log.i("==========","===更新原生刷新次数=="+"values=="+values);
    }
    private boolean checkIsUpNative(){
        int values = getShowNativeValue();
        return (values%4 == 0);
    }
    //广告监听
    private UnifiedVivoNativeExpressAdListener expressListener = new UnifiedVivoNativeExpressAdListener() {
        @Override
        public void onAdReady(final VivoNativeExpressView expressView) {
            Log.i("======","======原生广告准备完成................");
            // getParent is null only until the first successful load adds the container to the
            // activity's content; later loads reuse it, so its gravity is fixed by the nativeType
            // at that first moment.
            if(adContainer.getParent() == null){
                FrameLayout.LayoutParams l =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                if(nativeType == 1 || nativeType == 2) {
                    l.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                }else{
                    l.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                }
                activity.addContentView(adContainer,l);//创建原生广告显示容器
            }
            // The new view therefore starts hidden, and becomes visible below only if a show is
            // pending.
            removeAd();//移除原有原生广告
            if(isNeedLoad) {
                //如果还没显示，就重新加载了。需要手动回调
                isNeedLoad = false;
                // 1 tells the script the load succeeded.
                nativeLoadCfForJs(nativeType,1);
            }
            if (expressView != null) {
                nativeExpressView = expressView;
                nativeExpressView.setMediaListener(mediaListener);
                adContainer.addView(expressView,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // isShow stays true from a show until a hide or close, so a load that lands after
                // a hide stays cached but invisible.
                if(isShow) {
                    adContainer.setVisibility(View.VISIBLE);
                    nativeShowCfForJs(nativeType);
                }
            }
        }

        @Override
        public void onAdFailed(VivoAdError adError) {
            Log.i("======","=====nativeType==="+nativeType+"=="+"原生错误=="+adError.toString());
            // The container ends empty, so the next show finds no cache and loads again; a waiting
            // show request is told load state 0.
            removeAd();//移除原有原生广告
            if(isNeedLoad) {
                isNeedLoad = false;
                nativeLoadCfForJs(nativeType,0);
            }
        }

        @Override
        public void onAdClick(VivoNativeExpressView expressView) {
            Log.i("======","=======原生被点击====");
        }

        @Override
        public void onAdShow(VivoNativeExpressView expressView) {
            Log.i("======","=======原生显示==="+"nativeType==="+nativeType);
        }

        @Override
        public void onAdClose(VivoNativeExpressView expressView) {
            // Closing from the ad clears isShow and empties the container, so the next show loads
            // from scratch unless the timer's reload has refilled it first.
            Log.i("======","=======原生关闭==="+"nativeType==="+nativeType);
            isShow = false;
            closeNativeCfForJs(nativeType);
            removeAd();
            // 30000 ms is 30 s. Each close starts a new Timer thread, which ends after its one run.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkAdShow();
                    timer.cancel();
                }
            },30000);
        }
    };
    //监听视频播放
    private MediaListener mediaListener = new MediaListener() {
        //视频播放开始
        @Override
        public void onVideoStart() {
            Log.i("======","=======原生Start==="+"nativeType==="+nativeType);
        }
        //视频暂停
        @Override
        public void onVideoPause() {
            Log.i("======","======原生Pause==="+"nativeType==="+nativeType);
            isPlaying = false;
        }
        //视频继续播放
        @Override
        public void onVideoPlay() {
            Log.i("======","======原生Playe==="+"nativeType==="+nativeType);
            isPlaying = true;
        }
        //视频播放完成
        @Override
        public void onVideoCompletion() {

        }
        //视频播放失败
        @Override
        public void onVideoError(VivoAdError adError) {
            Log.i("======","=====nativeType==="+nativeType+"=="+"原生error=="+adError.toString()+"==code=="+adError.getCode());
        }
        //视频在缓冲区缓存好
        @Override
        public void onVideoCached() {
            Log.i("======","=======原生Cached==="+"nativeType==="+nativeType);
        }
    };
    
    /**
     * Each helper builds one script statement guarded by window.wVivoNativePlatform, so nothing
     * runs when that object is absent; for loads the type and state, 1 ready or 0 failed, go as a
     * two-element array.
     */
    private void nativeLoadCfForJs(int ntype,int loadstate) {
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.nativeLoadCfForLaya([%d,%d]);",ntype,loadstate));
    }
    private void nativeShowCfForJs(int ntype) {
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.nativeShowCf(%d);",ntype));
    }
    private void nativeHideCfForJs(int ntype) {
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.nativeHideCf(%d);",ntype));
    }
    private void closeNativeCfForJs(int ntype) {
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.closeNativeCf(%d);",ntype));
    }
    private void nativeErrorCfForJs(int ntype,int err) {
        ConchJNI.RunJS(String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.nativeErrorCf(%d,%d);",ntype,err));
    }
}
