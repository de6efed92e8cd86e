/*
 * Gates start-up on the user's consent: until the user agrees it shows the agreement links and two
 * buttons, and after agreement it initialises the SDKs and hands over to SplashActivity. Agreement
 * is stored as userPrivate in the user_info preferences, so later launches skip straight to SDK
 * setup; declining kills the process.
 */
package cyneDor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.pribenix.snake.vivo.R;

public class PrivacyActivity extends Activity {
    private String TAG="===============PrivacyActivity";
    /**
     * Assigned in onCreate before isAgreed runs, since isAgreed and upPrivateAgree read
     * preferences through it.
     */
    private static PrivacyActivity privacyActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        privacyActivity = this;

        Log.d(TAG, "isAgreed: "+(isAgreed()?"1":"0"));
        if(isAgreed()){
            initAdConfig();
        }else{
        //未同意时显示隐私政策页面
            initLink();
            initBtns();
        }
    }
    private void initLink(){
        TextView privacy = findViewById(R.id.privacy);
        String privacyText = "请您阅读并同意";
        privacyText+= "<a href='https://docs.example/game_general/other/eula.html'>《用户协议》</a>";
        privacyText+= "<a href='https://docs.example/game_general/other/privacy_detail.html'>《隐私政策》</a>";
        privacyText+= "<a href='https://docs.example/game_general/other/childrenPrivacy.html'>《儿童隐私保护声明》</a>";
        privacyText+= "<a href='https://docs.example/game_general/other/permission.html'>《权限说明》</a>";
        privacyText+= "。";
        privacy.setText(Html.fromHtml(privacyText));//使文字可点击
        // Without LinkMovementMethod the anchors render but taps on them do nothing.
        privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }
    private void initBtns(){
        TextView privacyAgree = findViewById(R.id.privacy_agree);
        privacyAgree.setClickable(true);
        privacyAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upPrivateAgree();//将用户协议同意状态写入本地存储
                initAdConfig();
            }
        });
        TextView quxiao = findViewById(R.id.privacy_disagree);//点击取消关闭APP
        quxiao.setClickable(true);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Process.killProcess(Process.myPid());
            }
        });
    }
    /**
     * Any stored value above 0 counts as agreed; a missing key reads as 0.
     */
    private boolean isAgreed(){
        return privacyActivity.getSharedPreferences("user_info", MODE_PRIVATE)
                .getInt("userPrivate",0)>0;
    }
    private void upPrivateAgree() {
        privacyActivity.getSharedPreferences("user_info",MODE_PRIVATE).edit()
                .putInt("userPrivate",1).commit();
    }
    /**
     * Both paths run the same sequence: SDK init, app config, the privacy-agreed notice, the
     * remaining SDK setup, and only then the splash.
     */
    private void initAdConfig(){
        VivoUnionSDK.initSdk(MyApplication.getInstance(), Constants.APP_ID, false);
        MyApplication.initVivoConifg();
        VivoUnionSDK.onPrivacyAgreed(this);
        MyApplication.initVivoSdk(this);
        showSplashAds();
    }
    private void showSplashAds() {
        Intent intent = new Intent(privacyActivity, SplashActivity.class);
        startActivity(intent);
        // finish takes this screen off the back stack, so it is not shown again behind the splash.
        finish();
    }
}
