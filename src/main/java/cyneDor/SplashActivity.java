/*
 * Loads one splash ad into a container view and moves on to MainActivity once the ad fails, is
 * skipped or runs out, or when the screen resumes after being paused. goToMainActivity is the
 * single exit and uses isJumpApp so that a second trigger does nothing.
 */
package cyneDor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.pribenix.snake.vivo.R;

import demo.MainActivity;

public class SplashActivity extends Activity implements UnifiedVivoSplashAdListener {
    private ViewGroup mContainerView;//添加开屏根容器
    private UnifiedVivoSplashAd splashAd;//开屏广告
    private View adView;//广告视图，用来处理开屏广告呈现方式
    private boolean isForceMain = false;//返回页面时是否直接进入主程序
    private Boolean isJumpApp = false;//是否已跳转主程序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initLandscapeParams();//创建页开屏加载
    }

    /**
     * Called from onCreate before setContentView applies its result; requestWindowFeature must run
     * before content is set, which is why the window setup lives here.
     */
    protected int getLayoutRes() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash_new;
    }

    private void initLandscapeParams() {
        Log.e("==========","====创建开屏并加载====");
        mContainerView = findViewById(R.id.container_splash_ad_view);
        AdParams.Builder builder = new AdParams.Builder(Constants.SPLASH_POSITION_ID);
        builder.setFetchTimeout(Constants.SPLASH_AD_TIME);
        builder.setSplashOrientation(1);
        AdParams adParams = builder.build();
        // This activity is both the context and the listener, so the callbacks below receive the
        // load result.
        splashAd = new UnifiedVivoSplashAd(this, this, adParams);
        splashAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
    /**
     * The first onResume after onCreate sees false and waits for the ad; any resume after onPause
     * goes straight to the main screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForceMain = true;
    }

    @Override
    public void onAdShow() {
        Log.d("==========","========开屏展示=======");
    }
    @Override
    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
        Log.d("==========","========开屏加载错误========"+vivoAdError.getMsg());
        goToMainActivity();
    }
    @Override
    public void onAdReady(@NonNull View view) {
        Log.d("==========","========开屏加载完成直接显示=======");
        adView = view;
        mContainerView.setVisibility(View.VISIBLE);
        mContainerView.removeAllViews();
        mContainerView.addView(adView);
    }

    @Override
    public void onAdClick() {
        Log.d("==========","========开屏被点击========");
    }

    @Override
    public void onAdSkip() {
        Log.d("==========","========开屏被跳过=======");
        goToMainActivity();
    }

    @Override
    public void onAdTimeOver() {
        Log.d("==========","========开屏结束=======");
        goToMainActivity();
    }

    @Override
    public void onBackPressed() {

    }
    /**
     * Runs once: a later trigger, such as onAdTimeOver after onAdSkip or onResume after a failure,
     * finds isJumpApp set and returns.
     */
    private void goToMainActivity() {
        if (!isJumpApp) {
            isJumpApp = true;
            Log.d("==========","========开屏结束进入主程序=====AppActivity===");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
