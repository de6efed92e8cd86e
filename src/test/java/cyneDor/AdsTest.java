/*
 * Robolectric tests of the ad calls that the game's scripts make on MainActivity's static methods.
 * Each test starts the game through Device, which skips the splash, then drives a call and idles
 * the main looper. It taps the ad screens by their labels and checks the script messages the app
 * sends, which Device.scripts reads back from the ConchJNI log tag. Position ids are blanked by
 * reflection while the game starts, which forces the failure paths.
 */
package cyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import demo.MainActivity;
import start.Device;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The cast assumes that skipping the splash leaves MainActivity on top; any other activity
     * there gives a ClassCastException.
     */
    private static MainActivity startGame() {
        return (MainActivity) Device.startGame();
    }

    /** The game started with this position id empty, so its loads fail. */
    private static MainActivity startGameWithout(String field) throws Exception {
        // getField finds only public fields, and get and set take null because the field is
        // static, so the Constants ids must be public, static and assignable. The finally block
        // puts the id back even if startup throws, so later tests in the same JVM see it again;
        // only loads issued during startup see the empty id.
        java.lang.reflect.Field id = Constants.class.getField(field);
        Object kept = id.get(null);
        id.set(null, "");
        try {
            return startGame();
        } finally {
            id.set(null, kept);
        }
    }

    /**
     * Requires exactly as many scripts as endings, matched in order; only the tail of each is
     * compared, so whatever the app puts before the call is ignored. The whole list is the failure
     * message for a count mismatch.
     */
    private static void assertScripts(String... endings) {
        List<String> scripts = Device.scripts();
        assertEquals(scripts.toString(), endings.length, scripts.size());
        for (int i = 0; i < endings.length; i++) {
            assertTrue(scripts.get(i), scripts.get(i).endsWith(endings[i]));
        }
    }

    /**
     * Idling after the call runs the work the call posted to the main thread and brings up any
     * activity it started, so the assertions see the outcome.
     */
    private static void call(Runnable scriptCall) {
        scriptCall.run();
        Device.idle();
    }

    /** The shown native ad view; its parent is the container NativeAd placed. */
    private static VivoNativeExpressView shownNative(View view) {
        if (view instanceof VivoNativeExpressView && view.isShown()) {
            return (VivoNativeExpressView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VivoNativeExpressView found = shownNative(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rewardedVideoPlaysAndReportsTheReward() {
        startGame();
        // True right after start, so the game must already have a rewarded video loaded before any
        // script asks for one.
        assertTrue(MainActivity.hasVideo());
        call(MainActivity::showVideo);
        Device.tap("关闭");
        assertScripts("onVideoClose(\"true\");");
    }

    @Test
    public void videoWithNothingCachedFailsAndLoads() {
        startGame();
        // The two calls run back to back with no idle in between. The test requires exactly one
        // onVideoFail from them: the second call finds the cache that the first emptied.
        MainActivity.showVideo();
        MainActivity.showVideo();
        assertScripts("onVideoFail();");
        // Once the looper has run, the load started by the failed call has finished, so the third
        // call must not add a second onVideoFail.
        Device.idle();
        call(MainActivity::showVideo);
        assertScripts("onVideoFail();");
    }

    @Test
    public void bannerLoadedWhileHiddenStaysHiddenShowsHidesAndCloses() {
        startGame();
        // The text 广告 is on screen only while the banner is shown, so a banner loaded at startup
        // must stay hidden until showBanner is called.
        assertFalse(Device.texts().contains("广告"));
        call(MainActivity::showBanner);
        assertTrue(Device.texts().contains("广告"));
        call(MainActivity::hideBanner);
        assertFalse(Device.texts().contains("广告"));
        call(MainActivity::showBanner);
        Device.tap("关闭");
        assertFalse(Device.texts().contains("广告"));
    }

    @Test
    public void imageInterstitialShowsAndReportsClose() {
        startGame();
        // Argument 0 selects the image interstitial; closing it sends onInterAdClose with no load
        // message first.
        call(() -> MainActivity.showInterAd(0));
        Device.tap("关闭");
        assertScripts("onInterAdClose();");
    }

    @Test
    public void failedInterstitialLoadReportsClose() throws Exception {
        // The startup interstitial load fails with the id empty and already reports a close.
        // Showing later with nothing loaded reports another close, so the scripts get a close
        // event on either path.
        startGameWithout("INSERT_ID");
        assertScripts("onInterAdClose();");
        call(() -> MainActivity.showInterAd(0));
        assertScripts("onInterAdClose();", "onInterAdClose();");
    }

    @Test
    public void videoInterstitialShowsReportsLoadThenClose() {
        startGame();
        // Argument 1 selects the video interstitial, which reports onInterAdLoad("1") when it
        // shows and onInterAdClose when it is closed.
        call(() -> MainActivity.showInterAd(1));
        assertScripts("onInterAdLoad(\"1\");");
        Device.tap("关闭");
        assertScripts("onInterAdLoad(\"1\");", "onInterAdClose();");
    }

    @Test
    public void nativeAdsShowAtTheirPlaceAndSizeHideAndClose() {
        MainActivity game = startGame();
        View content = game.findViewById(android.R.id.content);
        call(() -> MainActivity.showNative(1));
        VivoNativeExpressView centred = shownNative(content);
        // Sizes are given in dp and converted with the screen density: at density 2, 300 by 220 dp
        // must measure 600 by 440 pixels.
        float density = game.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), centred.getWidth());
        assertEquals((int) (220 * density), centred.getHeight());
        // The gravity is checked on the parent container's layout params, not on the ad view,
        // because that container is what NativeAd positions.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                ((FrameLayout.LayoutParams) ((View) centred.getParent()).getLayoutParams()).gravity);
        // Hiding reports nativeHideCf for each of positions 1 to 3, not only the position that was
        // shown.
        call(MainActivity::hideNative);
        call(() -> MainActivity.showNative(3));
        VivoNativeExpressView bottom = shownNative(content);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                ((FrameLayout.LayoutParams) ((View) bottom.getParent()).getLayoutParams()).gravity);
        Device.tap("关闭");
        // The full expected sequence in order: show 1, hide 1 to 3, show 3, then the close tap
        // gives closeNativeCf(3).
        assertScripts("nativeShowCf(1);", "nativeHideCf(1);", "nativeHideCf(2);", "nativeHideCf(3);",
                "nativeShowCf(3);", "closeNativeCf(3);");
    }

    @Test
    public void everyFourthNativeShowLoadsAfresh() {
        MainActivity game = startGame();
        // Seeds the show counter that the app keeps in user_info under NativeValue; commit writes
        // it at once, before the call reads it.
        game.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putInt("NativeValue", 3).commit();
        call(() -> MainActivity.showNative(2));
        // A stored 3 becomes 4 after one show, and that fourth show must report a fresh load
        // before the show.
        assertEquals(4, game.getSharedPreferences("user_info", Context.MODE_PRIVATE).getInt("NativeValue", 0));
        // In nativeLoadCfForLaya the pair is the position and the load result: [2,1] is a
        // successful load for position 2.
        assertScripts("nativeLoadCfForLaya([2,1]);", "nativeShowCf(2);");
    }

    @Test
    public void failedNativeLoadWithAShowWaitingReportsZero() throws Exception {
        startGameWithout("NATIVE_ID");
        // With NATIVE_ID empty, the load requested for the waiting show fails. The scripts get
        // [1,0] and never nativeShowCf.
        call(() -> MainActivity.showNative(1));
        assertScripts("nativeLoadCfForLaya([1,0]);");
    }
}
