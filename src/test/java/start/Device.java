/*
 * Drives the app under Robolectric as a phone would, for the tests and for Start. launch builds
 * the manifest's launcher activity. follow then builds each activity the app starts within its own
 * package and makes it current, pausing or destroying the one below. The screen is the current
 * activity's window plus the dialogs showing over it. tap, type and texts search these windows
 * depth-first, skipping hidden views. Every tap and idle ends with follow, so the activity that a
 * tap starts is already current when the call returns.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone under Robolectric, for the start and the tests: it launches the manifest's launcher
 * activity, brings up each activity the app starts, and taps, types and reads what is on screen
 * (the top activity and the dialogs shown over it).
 */
public final class Device {
    /**
     * Controls the activity on top; follow replaces it each time the app starts one of its own
     * activities. It is null before the first launch, so current throws until then.
     */
    public static ActivityController<? extends Activity> controller;

    private Device() {
    }

    public static Activity current() {
        return controller.get();
    }

    /** Android's start: the application from the manifest is already made, then the launcher. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent carries an explicit component from the manifest, which activityClass
        // needs to load the class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start and resume, so it is visible before
        // follow runs.
        controller = Robolectric.buildActivity(activityClass(intent), intent).setup();
        follow();
        return current();
    }

    /** A later launch: the privacy agreement is already stored. */
    public static Activity launchAgreed() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putInt("userPrivate", 1).commit();
        return launch();
    }

    /** A later launch through the splash, skipped, to the game screen. */
    public static Activity startGame() {
        launchAgreed();
        // The splash must be showing a view with the text 跳过; tap throws otherwise.
        tap("跳过");
        return current();
    }

    /** Runs what is due on the main thread, then brings up the activities that were started. */
    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks wait for wait.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    public static void wait(int seconds) {
        // Moves the looper's clock forward, running each delayed task that falls due within the
        // time given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        follow();
    }

    private static void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        // Drains every queued start in order, so a chain of activities opened during one step ends
        // with the last one on top.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Intents with no component, such as view or settings intents, or for another package,
            // are taken off the queue and only logged. A test that needs them must read them
            // before idling.
            if (next.getComponent() == null
                    || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                Log.i("Device", "started outside the app: " + next);
                continue;
            }
            ActivityController<? extends Activity> previous = controller;
            controller = Robolectric.buildActivity(activityClass(next), next).setup();
            // A finishing activity is destroyed; any other is only paused and stopped, and it is
            // never resumed later.
            if (previous.get().isFinishing()) {
                previous.pause().stop().destroy();
            } else {
                previous.pause().stop();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit component in the intent; follow has already skipped intents
            // without one.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<View> windows() {
        List<View> windows = new ArrayList<>();
        // The activity window comes first and showing dialogs follow in the order they were shown,
        // so the last entry is taken as the top window.
        windows.add(current().getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    /** Taps the shown view with this text, in the top window that has one. */
    public static void tap(String text) {
        List<View> windows = windows();
        // Searches from the top window down, so a dialog button wins over a view with the same
        // text beneath it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) {
                view.performClick();
                // Idling after the click runs what the click posted and brings up any activity it
                // started. No match anywhere throws.
                idle();
                return;
            }
        }
        throw new IllegalArgumentException("nothing on screen shows " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match exactly. A label that is not clickable stands for its nearest
        // clickable ancestor, as with a button made of a layout and a text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isClickable() ? view : clickableParent(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View clickableParent(View view) {
        View parent = view;
        // Climbs only while the parent is a View, so it stops at the window root. If no ancestor
        // is clickable, the label itself is clicked.
        while (parent.getParent() instanceof View && !parent.isClickable()) {
            parent = (View) parent.getParent();
        }
        return parent.isClickable() ? parent : view;
    }

    /** Types into the text field of the top window that has one. */
    public static void type(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<View> views = new ArrayList<>();
            collect(windows.get(i), views);
            for (View view : views) {
                // Fills the first EditText found depth-first in the top window that has one;
                // fields lower down are not touched.
                if (view instanceof EditText) {
                    ((EditText) view).setText(text);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no text field on screen");
    }

    /** The texts on screen, window by window. */
    public static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            List<View> views = new ArrayList<>();
            collect(window, views);
            for (View view : views) {
                // Empty texts are left out. Order is window by window and depth-first within each,
                // with hidden views already pruned by collect.
                if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    texts.add(((TextView) view).getText().toString());
                }
            }
        }
        return texts;
    }

    private static void collect(View view, List<View> views) {
        // A view that is not shown is left out together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The messages the app logged under this tag. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message is kept; the level and any throwable are dropped.
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's scripts were sent. */
    public static List<String> scripts() {
        // The calls the app sends to the game's scripts are logged under the ConchJNI tag, so this
        // is that tag's log.
        return log("ConchJNI");
    }
}
