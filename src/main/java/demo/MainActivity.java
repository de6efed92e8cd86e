/*
 * Runs a LayaAir game engine view in a full-screen activity and connects it to the vivo union SDK
 * and a set of preloaded ad objects. onCreate hands itself to JSBridge, builds the engine through
 * RuntimeProxy and GameEngine, stores itself in the static context field, registers the login
 * callback and preloads every ad. The static methods are entry points that need no instance
 * reference: most check context, then post ad or dialog work to the UI thread, and results go back
 * to the page through ConchJNI.RunJS calls on window.wVivoNativePlatform. A back press goes
 * through the SDK exit dialog, and confirming it kills the process.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.config.config;

import cyneDor.BannerAd;
import cyneDor.Constants;
import cyneDor.InsertAd;
import cyneDor.InsertVideoAd;
import cyneDor.NativeAd;
import cyneDor.VideoAd;

public class MainActivity extends Activity {

    /**
     * Request code passed to startActivityForResult by settingNetwork; onActivityResult re-runs
     * the update check when this code comes back.
     */
    public static final int AR_CHECK_UPDATE   = 1;


    //新建两个变量mPlugin， mProxy
    private IPlugin mPlugin = null;
    /**
     * The proxy is handed to the plugin before any option is set; both fields are replaced each
     * time initEngine runs.
     */
    private IPluginRuntimeProxy mProxy = null;
    // 引擎启动标志
    boolean isLoad = false;
    // 是否可以退出的标志
    boolean isExit = false;
    /**
     * Static handle to the most recently created instance, set in onCreate after initEngine; the
     * guarded helpers do nothing (or return false) while it is null.
     */
    public static  MainActivity context;

    /**
     * Created in initAd; the static ad helpers reach these through context rather than through an
     * instance of their own.
     */
    private VideoAd videoAd=null;
    private BannerAd bannerAd =null;
    private InsertAd insertAd =null;

    private InsertVideoAd insertVideoAd =null;
    private NativeAd nativeBanner=null;
    private NativeAd nativeInsert=null;
    private NativeAd nativeAd=null;

    /**
     * Uid from the last login callback, where empty means logged out; being static, it is shared
     * by all instances and lasts as long as the process.
     */
    private  static  String mUid ="";

    @Override
    // 在一个应用，一般只启动引擎一次，由于游戏有很多子场景，建议采用多Fragment的方式
    // 把IPlugin插件拿出来，用一个变量进行保存，在各个子Fragment中引用
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自动开启全屏模式
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Set before initEngine, so the bridge already holds this activity when the engine starts.
        JSBridge.mMainActivity = this;

        initEngine();

        // Assigned only after the engine is up, so a static helper that runs earlier sees null or
        // the previous instance.
        context=this;

        //注册vivo登录回调
        registerLoginCallBack();

        //初始化广告
        initAd();


    }

    //1、实例化mPlugin和mProxy，
//2、mPlugin注册运行时代理，并传递option参数；在这一步中请注意区分这几种option与game_plugin_init方法的第一个参数之间的联系，对比GameEngine头文件里面的定义来理解。
//3、调用init进行初始化，其中第一个参数，一般选择为3，表示同时初始化debug版引擎和release版引擎。这一步会调用背景音乐相关的设置和初始化。
//4、调用game_plugin_get_view获取引擎内建的surfaceView并加入到应用里，至此就可以将引擎跑起来了。
    public void initEngine(){
        // Builds a fresh proxy and engine on every call; the checkApkUpdate callback calls this
        // again, which replaces both objects and the content view.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        // 注意顺序
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
		/*
		 *  "true"  : 默认运行本地jsFile(与"index.js"同级)
	     *  "false" : 运行网络jsFile，并监听本地文件变化, 需指定gameURL参数
		   */
        mPlugin.game_plugin_set_option("localize", "true");
        /*
		 * gameURL
		 * 引擎运行jsFile，apk及init函数中传递assets与该参数决定jsFile
		 * 未设置gameURL，则默认运行assets/index.js
		 * 如果指定，则在监听本地文件同时运行网络游戏，否则运行assets/gameURL
		   */
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        /**
         * 0 : debug，即调试模式,默认本地路径assets/laya
         * 1 : release,即发布模式,默认本地路径assets/layasrc
         * 3 : debug&release,即同时初始化调试模式&发布模式, 默认路径同上
         */
        mPlugin.game_plugin_init(3);
        // The engine's own view becomes the entire content view, replacing anything set before it.
        setContentView(mPlugin.game_plugin_get_view());

        // Only after this do onPause, onResume and onDestroy reach mPlugin; nothing ever resets it
        // to false.
        isLoad = true;
    }

    /**
     * Returns true without checking when m_bCheckNetwork is off; otherwise it needs an active
     * network that is both available and connected, reading getActiveNetworkInfo afresh for each
     * test.
     */
    public boolean isOpenNetwork(Context context) {
        if(config.GetInstance().m_bCheckNetwork){
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
                return true;
            }
            else
                return false;
        }
        else
            return true;
    }

    //设置网络
    public void settingNetwork(final Context context, final int nType) {
        // Offers to open the network settings; the result comes back through onActivityResult with
        // nType as the request code.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = null;
                    // Build.VERSION.SDK is the API level as a string; above 10 the generic
                    // wireless settings action is used, and on older levels the WirelessSettings
                    // component is named explicitly.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
                        intent = new Intent("android.settings.WIRELESS_SETTINGS");

                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");

                    }
                    ((Activity) context).startActivityForResult(intent, nType);
                } catch (Exception e) {
                    // If no settings screen resolves or context is not an Activity, the stack
                    // trace is the only trace left and nothing retries.
                    e.printStackTrace();
                }

            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Declining cancels the dialog and finishes the activity that was passed in, not
                // necessarily this one.
                dialog.cancel();
                ((Activity) context).finish();
            }
        });

        AlertDialog dialog = builder.create();
        // Touches outside do not dismiss it, so the user must leave through a button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Has three outcomes: without a network it shows the settings dialog and never calls callback
     * on that path; with update handling off it calls back 1 at once; otherwise the AutoUpdateAPK
     * result is passed on unchanged.
     */
    public void checkApkUpdate(final Context context,final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            // A missing IsHandleUpdateAPK defaults to "0", which also means no self-managed
            // update.
            if (!"0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate");

                new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                    @Override
                    public void onReceiveValue(Integer result) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(result);
                    }
                });

            } else {

                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            // The callback is dropped here; the check restarts later through onActivityResult and
            // the one-argument overload.
            settingNetwork(context, MainActivity.AR_CHECK_UPDATE);
        }
    }

    /**
     * Loads config.ini from the classpath into the config singleton before checking, so the
     * network and update flags read below are current. A user who returns from settings still
     * offline sees the settings dialog again, because the check simply repeats.
     */
    public void checkApkUpdate(final Context context) {

        InputStream is = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(is);

        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // integer is unboxed here, so this compares the value 1 rather than object
                // identity.
                if (integer == 1) {
                    initEngine();

                } else {
                    //退出程序
                    finish();
                }
            }
        });
    }

    /*
    * Method: onActivityResult 
	* Description:主要处理设置网络事件传递下来的检查更新 
	*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is ignored: returning from the settings screen under request code 1
        // always re-runs the check, whether or not the network was changed.
        switch (requestCode) {
            case MainActivity.AR_CHECK_UPDATE:

                checkApkUpdate(MainActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 保证仅仅在切屏时调用
        if (isLoad) {
            // 让引擎交互的时候有效
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad) {
            // Guarded like onPause so the engine is only resumed once initEngine has finished.
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoad) {
            // Engine teardown happens only when initEngine has completed.
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Passes every key through unchanged; back handling happens earlier in dispatchKeyEvent.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 初始化广告
     */
    private void initAd(){
        Log.d("===========","=======预加载广告============");
        videoAd =new VideoAd();
        videoAd.initAd(this);
        bannerAd=new BannerAd();
        bannerAd.initAd(this);
        insertAd =new InsertAd();
        insertAd.initAd(this);
        insertVideoAd =new InsertVideoAd();
        insertVideoAd.initAd(this);
        nativeBanner=new NativeAd();
        // The last argument of each NativeAd matches the type code showNative uses to pick it: 3
        // for nativeBanner, 2 for nativeInsert, 1 for nativeAd.
        nativeBanner.initAd(this,Constants.NATIVE_BANNER_ID,300,220,3);
        nativeInsert=new NativeAd();
        nativeInsert.initAd(this,Constants.NATIVE_VIDEO_ID,300,220,2);
        nativeAd=new NativeAd();
        nativeAd.initAd(this,Constants.NATIVE_ID,300,220,1);
    }

    /**
     * Reads videoAd on the calling thread, unlike the show methods that post to the UI thread;
     * returns false while no instance exists.
     */
    public static boolean hasVideo() {
        if(context!=null){
            return context.videoAd.hasVideo();
        }
        return false;
    }

    public static void showVideo(){
        if(context!=null){
            // Posted to the UI thread so that callers on other threads can trigger the ad.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.videoAd.showVideo();
                }
            });
        }

    }

    public static void showBanner(){
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.bannerAd.showBanner();
                }
            });
        }

    }

    /**
     * Like showBanner, it is a silent no-op when no instance has been created yet.
     */
    public static void hideBanner(){
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.bannerAd.hideBanner();
                }
            });
        }

    }

    /**
     * The double overloads truncate toward zero: 0.9 becomes 0 and selects insertAd, while 1.5
     * becomes 1 and selects insertVideoAd.
     */
    public static void showInterAd(double types){
        showInterAd((int)types);
    }

    public static void showInterAd(final  int types){
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 shows insertAd; any other value, negatives included, shows insertVideoAd.
                    if(types==0){
                        context.insertAd.showInster();
                    }else{
                        context.insertVideoAd.showInster();
                    }
                }
            });
        }

    }

    /**
     * Same truncation as showInterAd, so 2.7 becomes 2 and shows nativeInsert.
     */
    public static void showNative(double types){
        showNative((int)types);
    }

    public static void showNative(final  int types){
        Log.d("===========","=======显示的原生广告类型为======types======"+types);
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Values other than 1, 2 or 3 only produce the log line above.
                    if(types==1){
                        context.nativeAd.showNativeExpress();
                    }else if(types==2){
                        context.nativeInsert.showNativeExpress();
                    }else if(types==3){
                        context.nativeBanner.showNativeExpress();
                    }
                }
            });

        }
    }

    public static void hideNative(){
        if(context!=null){
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("===========","=======隐藏原生广告============");
                    // Hides all three native ads regardless of which one was shown.
                    context.nativeAd.hideNativeExpress();
                    context.nativeInsert.hideNativeExpress();
                    context.nativeBanner.hideNativeExpress();

                }
            });
        }

    }


    /**
     * Opens url through an implicit ACTION_VIEW intent started from context, so any installed app
     * that handles the URI may receive it.
     */
    public  static  void openWebView(String url){
        Intent i =new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }

    //跳转到游戏中心问答页面
    public static void jumpToGameCenter(){
        // Opens the SDK's FORUM jump target; no result is reported back to the page.
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }


    //开始登录
    public static void vivoLogin(){
        // A non-empty mUid means a login callback already arrived; a second login is refused with
        // a toast until a logout clears it.
        if(!TextUtils.isEmpty(mUid)){
            Toast.makeText(context, "已登录成功，禁止重复登录", Toast.LENGTH_SHORT).show();
            return;
        }
        VivoUnionSDK.login(context);
    }

    //vivo登录回调
    private void registerLoginCallBack() {
        Log.e("================","==有泡吗==注册vivo登录回调====");
        // Registered once per onCreate with this activity; the callbacks write the static mUid
        // that vivoLogin checks.
        VivoUnionSDK.registerAccountCallback(this, new VivoAccountCallback() {

            @Override
            public void onVivoAccountLogin(String userName, String uID, String authToken) {
                Log.e("===============","=昵称:="+userName+"=uID="+uID);
                //如果设置登录，游戏可能需要监听登录状态，手动刷新
                mUid = uID;

                //登录成功需要回调h5
                String jsStr = String.format("window.wVivoNativePlatform && window.wVivoNativePlatform.vivoLoginSucces && window.wVivoNativePlatform.vivoLoginSucces(%s);",JSONObject.quote(userName));
                // JSONObject.quote turns userName into an escaped, quoted string literal, so a
                // name like a"b reaches the page as "a\"b"; the && guards make the call a no-op if
                // the page has not defined the handler.
                ConchJNI.RunJS(jsStr);
            }

            @Override
            public void onVivoAccountLogout(int result) {
                Log.e("=========","==== 登录退出 ====" + result);
                // Clearing mUid allows vivoLogin to start a new login.
                mUid = "";
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // A cancelled login leaves mUid unchanged and sends nothing to the page.
                Log.e("======","==== 登录取消 ====");
            }
        });
    }

    /**
     * Only logs the real-name status and age; no field or page callback is changed by either
     * result.
     */
    private void getRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(this, new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                Log.e("========","=== 是否已实名制 ====" + isRealName + " 年龄:" + age);
                 }

            @Override
            public void onGetRealNameInfoFailed() {
                Log.e("===========","=== 获取实名制信息失败，请自行处理是否防沉迷 ====");
            }
        });
    }

    /**
     * With no instance the process ends at once; otherwise the SDK exit dialog decides, and only
     * confirming it reaches exitApp.
     */
    public static void exit() {
        if (context == null) {
            exitApp();
            return;
        }
        VivoUnionSDK.exit(context, new VivoExitCallback() {

            @Override
            public void onExitConfirm() {
                // 点击确定退出按钮，让游戏判断，是退出游戏还是和游戏的退出框一起弹出
                exitApp();
            }

            // Cancelling leaves the game running with no page notification.
            @Override
            public void onExitCancel() {
                // 点击取消按钮

            }
        });
    }

    /**
     * 退出app
     */
    public static void exitApp(){
        // Kills the process first; System.exit only runs if the kill has not yet taken effect.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //返回
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Only the first down event of a press triggers exit, so holding the key does not open
            // the SDK dialog repeatedly.
            exit();
        }
        // Back events, down or up, never reach super, so the default finish on back never runs and
        // false is returned for them; every other key gets super's result.
        return event.getKeyCode() != KeyEvent.KEYCODE_BACK && super.dispatchKeyEvent(event);
    }

    /**
     * Builds the dialog on the UI thread; the buttons report back to the page through
     * onShowModeCancelCb or onShowModeConfirmCb, each guarded so a missing handler is a no-op.
     */
    public static void showModele(final String title, final String message, final String okBtnStr, final String noBtnStr){
      if(context==null){
          return;
      }
        Log.d("================", "showModele: "+title+message+okBtnStr+noBtnStr);

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message);
                // An empty noBtnStr leaves only the confirm button; a null one is not equal to ""
                // and is still passed to setNegativeButton.
                if(!"".equals(noBtnStr)){
                    builder.setNegativeButton(noBtnStr, new DialogInterface.OnClickListener() { //设置取消按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //执行H5的回调
                            ConchJNI.RunJS("window.wVivoNativePlatform && window.wVivoNativePlatform.onShowModeCancelCb && window.wVivoNativePlatform.onShowModeCancelCb();");
                        }
                    });
                }


                builder.setPositiveButton(okBtnStr,new DialogInterface.OnClickListener() {   //设置确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ConchJNI.RunJS("window.wVivoNativePlatform && window.wVivoNativePlatform.onShowModeConfirmCb && window.wVivoNativePlatform.onShowModeConfirmCb();");


                            }
                        });
                // The dialog returned by create is discarded; show builds and shows a dialog of
                // its own.
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Always returns the same fixed tag, with no dependence on instance state.
     */
    public static String getNativePlatform(){
        return "VivoNative";
    }




}
