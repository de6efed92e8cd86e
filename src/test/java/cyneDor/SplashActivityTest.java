/*
 * Tests the splash screen after agreement. It must put one ad view in its container and ignore
 * Back. It must then open MainActivity exactly once, whether the time runs out, the ad is skipped,
 * the load fails or the user leaves and comes back. Late ad callbacks after the game has opened
 * must start nothing further.
 */
package cyneDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.pribenix.snake.vivo.R;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import demo.MainActivity;
import start.Device;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsTheAdAndOpensTheGameOnceWhenTimeIsOver() {
        SplashActivity splash = (SplashActivity) Device.launchAgreed();
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        // A single child means the splash ad view was added to the container during startup.
        assertEquals(1, container.getChildCount());
        // Back is swallowed while the ad shows, so the splash must not finish.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        // Advances the main looper's clock by five seconds, which is enough for the splash to time
        // out and start the game.
        Device.wait(5);

        assertTrue(Device.current() instanceof MainActivity);
        // Skip and failure callbacks that arrive after the game has opened must not start the game
        // a second time, so no further intent may be queued.
        splash.onAdSkip();
        splash.onAdFailed(new VivoAdError(1, "late"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skipOpensTheGame() {
        Device.launchAgreed();
        Device.tap("跳过");
        assertTrue(Device.current() instanceof MainActivity);
    }

    @Test
    public void failedLoadOpensTheGame() {
        String id = Constants.SPLASH_POSITION_ID;
        // Assigned directly because the test shares the package. The finally block restores the id
        // even if the launch throws.
        Constants.SPLASH_POSITION_ID = "";
        try {
            Device.launchAgreed();
        } finally {
            Constants.SPLASH_POSITION_ID = id;
        }
        assertTrue(Device.current() instanceof MainActivity);
    }

    @Test
    public void comingBackAfterLeavingOpensTheGame() {
        Device.launchAgreed();
        // Pausing and resuming the splash stands for leaving the app and returning; idle then runs
        // the work that the resume posted.
        Device.controller.pause().resume();
        Device.idle();
        assertTrue(Device.current() instanceof MainActivity);
    }
}
