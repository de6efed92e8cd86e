/*
 * Tests the privacy gate that the launcher opens. On first launch it must show its links and the
 * two buttons. Agreeing stores userPrivate=1, starts both vivo SDKs and moves on to
 * SplashActivity. Disagreeing kills the process and stores nothing, and a stored agreement skips
 * the gate. The SDK start-up is checked through the messages logged under the VivoUnionSDK and
 * VivoAdManager tags.
 */
package cyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.pribenix.snake.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    /**
     * The same user_info file that the app reads and Device.launchAgreed writes.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Activity.MODE_PRIVATE);
    }

    private static String log(String tag) {
        // All messages under the tag joined by newlines, so contains can match a message anywhere
        // in the log and an empty log gives "".
        return String.join("\n", Device.log(tag));
    }

    @Test
    public void firstLaunchShowsLinksAndAgreeSetsUpThenOpensSplash() {
        Activity gate = Device.launch();
        TextView privacy = gate.findViewById(R.id.privacy);
        // Exactly four URL spans must be in the privacy text. LinkMovementMethod is what makes
        // those spans respond to taps.
        assertEquals(4, ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class).length);
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
        List<String> texts = Device.texts();
        assertTrue(texts.contains("同意") && texts.contains("不同意"));

        Device.tap("同意");

        assertEquals(1, prefs().getInt("userPrivate", 0));
        assertTrue(log("VivoUnionSDK").contains("initSdk appId=" + Constants.APP_ID));
        assertTrue(log("VivoUnionSDK").contains("onPrivacyAgreed"));
        // The ad SDK must start with the app's media id and with personalised recommendation
        // switched off.
        assertTrue(log("VivoAdManager").contains("init mediaId=" + Constants.APP_MEDIAID + " ok, personal recommend false"));
        // The gate finishes itself once it has started the splash, and Device.follow has already
        // brought the splash to the top.
        assertTrue(gate.isFinishing());
        assertTrue(Device.current() instanceof SplashActivity);
    }

    @Test
    public void disagreeKillsTheProcessAndStoresNothing() {
        Activity gate = Device.launch();
        Device.tap("不同意");
        // ShadowProcess only records the kill, so the test keeps running. The gate stays current
        // because no activity was started.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(prefs().contains("userPrivate"));
        // An empty union log means nothing in the SDK was started before the user agreed.
        assertEquals("", log("VivoUnionSDK"));
        assertTrue(Device.current() == gate);
    }

    @Test
    public void storedAgreementGoesStraightToSplash() {
        Device.launchAgreed();
        assertTrue(Device.current() instanceof SplashActivity);
        // On a launch with the agreement already stored, the ad SDK is still initialised before
        // the splash.
        assertTrue(log("VivoAdManager").contains("ok"));
    }
}
