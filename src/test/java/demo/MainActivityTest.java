/*
 * Tests the game screen and the script-facing helpers on MainActivity. They cover the engine
 * options, the lifecycle forwarding, sign-in, the exit dialog, the script dialog, the web and
 * game-centre jumps and the update check. The engine's calls are read back from the GameEngine log
 * tag, and script calls from the ConchJNI tag through Device. Buttons are found by their label
 * text with Device.tap, which also idles the looper.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.List;

import start.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static MainActivity startGame() {
        return (MainActivity) Device.startGame();
    }

    private static List<String> engineLog() {
        return Device.log("GameEngine");
    }

    /**
     * Sends only the key-down; the idle then lets the exit dialog appear before the test taps it.
     */
    private static void pressBack(MainActivity game) {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
    }

    @Test
    public void gameScreenRunsTheEngineFullScreenAndPassesTheLifecycleOn() {
        MainActivity game = startGame();
        assertTrue(engineLog().contains("option localize=true"));
        assertTrue(engineLog().contains("option gameUrl=http://stand.alone.version/index.js"));
        // The third engine log line must be the init, so exactly the two option lines are logged
        // before the engine is initialised.
        assertTrue(engineLog().get(2).startsWith("init 3"));
        assertTrue(engineLog().contains("resume"));
        ViewGroup content = game.findViewById(android.R.id.content);
        // The first child of the content view is the game's TextView, whose text must begin with
        // 游戏画面.
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("游戏画面"));
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Driving the controller through pause, stop and destroy must pass pause and destroy on to
        // the engine.
        Device.controller.pause().stop().destroy();
        assertTrue(engineLog().contains("pause"));
        assertTrue(engineLog().contains("destroy"));
    }

    @Test
    public void signInSendsTheNameOnceThenOnlyToasts() {
        startGame();
        MainActivity.vivoLogin();
        // The typed name Al"ice\ must reach the script with the quote and the backslash escaped,
        // as "Al\"ice\\", so that the JavaScript string literal is well formed.
        Device.type("Al\"ice\\");
        Device.tap("登录");
        assertTrue(Device.scripts().get(0).endsWith("vivoLoginSucces(\"Al\\\"ice\\\\\");"));

        MainActivity.vivoLogin();
        // A second sign-in only toasts; the assertion below requires that no dialog is showing.
        assertEquals("已登录成功，禁止重复登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksToExitCancelStaysConfirmEndsTheApp() {
        MainActivity game = startGame();
        // Back opens the exit dialog. Cancelling it must neither finish the activity nor kill the
        // process.
        pressBack(game);
        Device.tap("取消");
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The scripts' exit call opens the same dialog. Idling lets it show before the security
        // manager is installed.
        MainActivity.exit();
        Device.idle();
        // Allows every permission but turns System.exit into a SecurityException that carries the
        // status, so the JVM survives and the test can read the code. The manager is removed in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Device.tap("退出");
            fail("the app did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The exception came from System.exit, yet the process was already recorded as killed, so
        // the app kills its process before it calls exit.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void scriptDialogSendsTheAnswerAndLeavesOutAnEmptyCancel() {
        startGame();
        MainActivity.showModele("标题", "内容", "好", "不");
        Device.tap("不");
        // An empty cancel label gives a dialog with no cancel button.
        MainActivity.showModele("标题", "内容", "好", "");
        assertFalse(Device.texts().contains("不"));
        Device.tap("好");
        // The answers reach the scripts in the order they were tapped: the cancel from the first
        // dialog, then the confirm from the second.
        assertTrue(Device.scripts().get(0).endsWith("onShowModeCancelCb();"));
        assertTrue(Device.scripts().get(1).endsWith("onShowModeConfirmCb();"));
    }

    @Test
    public void openWebViewStartsAViewIntent() {
        MainActivity game = startGame();
        ShadowActivity shadow = shadowOf(game);
        // The intent is read before any idle, because Device.follow takes intents for other apps
        // off the queue and only logs them.
        MainActivity.openWebView("https://example.org/");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/", intent.getDataString());
    }

    @Test
    public void gameCentreAsksForTheForum() {
        startGame();
        MainActivity.jumpToGameCenter();
        assertTrue(Device.log("VivoUnionSDK").stream().anyMatch(message -> message.startsWith("jumpTo FORUM")));
    }

    @Test
    public void nativePlatformIsVivoNative() {
        // Static and side-effect free, so no game needs to be started.
        assertEquals("VivoNative", MainActivity.getNativePlatform());
    }

    @Test
    public void updateCheckStartsTheEngineOrOffersNetworkSettings() {
        MainActivity game = startGame();
        game.checkApkUpdate(game);
        // With a network, checking for updates initialises the engine again; the startup init plus
        // this one gives a count of 2.
        assertEquals(2, engineLog().stream().filter(line -> line.startsWith("init 3")).count());

        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the check ask before going on. Choosing 是 must open
        // the wireless settings for a result with AR_CHECK_UPDATE.
        shadowOf(network).setActiveNetworkInfo(null);
        game.checkApkUpdate(game);
        Device.tap("是");
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("android.settings.WIRELESS_SETTINGS", settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        // Returning from settings with result 0 and still no network, choosing 否 must finish the
        // activity without another engine init.
        shadowOf(game).receiveResult(settings.intent, 0, null);
        Device.tap("否");
        assertTrue(game.isFinishing());
        assertEquals(2, engineLog().stream().filter(line -> line.startsWith("init 3")).count());
    }
}
