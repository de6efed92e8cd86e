/*
 * Keeps a static reference to the Application when it is created and sets up the vivo ad SDK in
 * two static steps. initVivoConifg builds a VAdConfig with the media ID and the privacy answers
 * the SDK will query. initVivoSdk hands the stored application and that config to VivoAdManager.
 * Both steps read static fields that stay null until onCreate and initVivoConifg have run. The SDK
 * result is only logged.
 */
package cyneDor;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static MyApplication application;
    private static VAdConfig adConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("==========", "========MyApplication ====");
        application = this;
    }

    /**
     * 初始化vivo广告配置
     */
    public static void initVivoConifg(){
        Log.e("==========", "===初始化vivo配置 ====");

        // Debug mode is off. The custom controller answers the SDK's permission questions: Wi-Fi
        // state, external storage writes, location and phone state are allowed. Location and IMEI
        // are returned as null, so the app supplies neither, and personalised recommendation is
        // refused.
        adConfig = new VAdConfig.Builder()
                .setMediaId(Constants.APP_MEDIAID)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    // 是否允许获取WiFi状态
                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    // 返回位置信息
                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    // 是否允许写外部存储
                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    // 是否允许使用地理位置信息
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    // 是否允许获取手机状态
                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    // 返回设备唯一标识
                    @Override
                    public String getImei() {
                        return null;
                    }

                    // 是否允许个性化推荐
                    @Override
                    public boolean isCanPersonalRecommend() {
                        return false;
                    }

                })
                .build();
    }

    /**
     * Initialises with the stored application rather than the activity argument and with the
     * configuration initVivoConifg built, so it depends on both having run first.
     */
    public static void initVivoSdk(Activity activity) {
        Log.e("==========", "==初始化Vivo媒体sdk ===="+Constants.APP_MEDIAID);
        // The callbacks only log. Nothing here records success, so later ad loads proceed whether
        // or not initialisation succeeded.
        VivoAdManager.getInstance().init(application, adConfig, new VInitCallback() {

            @Override
            public void suceess() {
                // vivo sdk初始化成功回调
                Log.e("=========", "==== vivo广告SDK初始化_成功 ====");
            }

            @Override
            public void failed(@NonNull VivoAdError adError) {
                Log.e("===========", "==== vivo广告SDK初始化_失败 ===="+adError.toString());
            }


        });
    }


    /**
     * Returns the instance stored by onCreate.
     */
    public static MyApplication getInstance(){
        return application;
    }
}
