/*
 * Command-line runner that plays a script of steps against the app in Robolectric. main stores the
 * steps in a system property and runs the Phone test through JUnitCore. Phone launches the app and
 * performs each step through Device. After each step it prints the top activity, the texts on
 * screen and any new toast, and at the end it saves a screenshot. It stops early if a step kills
 * the process, and the JVM exit code reports success.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import demo.MainActivity;

/**
 * The start: runs the app in Robolectric as Android starts it, and prints the app's log and the
 * texts on screen after each step. Steps are the program's arguments:
 * tap:TEXT taps what shows TEXT, type:TEXT types into the text field on screen,
 * call:NAME[:ARG|ARG...] calls MainActivity's public static NAME as the game's scripts do
 * (a method that is not static is called on the activity on screen, which is also what a
 * Context argument stands for: call:checkApkUpdate:this),
 * back presses Back, wait:SECONDS lets that much time pass.
 * The last screen is written to target/screen.png.
 */
public class Start {
    public static void main(String[] args) {
        // JUnitCore cannot hand arguments to a test, so the steps go through a system property
        // joined by newlines; a step that contains a newline would be split in two.
        System.setProperty("start.steps", String.join("\n", args));
        // Sends Robolectric's log, including the app's Log calls, to stdout so that it appears
        // with the printed steps.
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 when the run passed and 1 when it failed, so scripts can check the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Phone {
        /**
         * The number of toasts already printed. Static, so each show prints only a toast that
         * appeared since the last step.
         */
        private static int toasts;

        @Test
        public void run() throws Exception {
            Device.launch();
            show("start");
            for (String step : System.getProperty("start.steps").split("\n")) {
                // With no arguments the property is "" and splits to one empty step, which is
                // skipped here.
                if (step.isEmpty()) {
                    continue;
                }
                // The limit of 2 keeps the text after the first colon whole: tap:a:b taps "a:b". A
                // tap, type, wait or call with no colon has no parts[1] and throws.
                String[] parts = step.split(":", 2);
                switch (parts[0]) {
                    case "tap":
                        Device.tap(parts[1]);
                        break;
                    case "type":
                        Device.type(parts[1]);
                        break;
                    case "back":
                        // Sends both the down and the up event, as a real key press would.
                        Device.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                        Device.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                        Device.idle();
                        break;
                    case "wait":
                        Device.wait(Integer.parseInt(parts[1]));
                        break;
                    case "call":
                        call(parts[1].split(":", 2));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                show(step);
                // Ends the run after a step that killed the process, skipping the later steps and
                // the screenshot.
                if (ShadowProcess.wasKilled(Process.myPid())) {
                    System.out.println("---- the app killed its process");
                    return;
                }
            }
            screenshot();
        }

        private static void call(String[] call) throws Exception {
            // A limit of -1 keeps trailing empty arguments: showModele:a|b|c| passes four strings,
            // the last one empty. Without an argument part, only a method with no parameters
            // matches.
            String[] args = call.length > 1 ? call[1].split("\\|", -1) : new String[0];
            // getMethods lists public methods, inherited ones included. The first method with a
            // matching name and parameter count is called, and for overloads of the same count
            // that choice depends on the order reflection returns.
            for (Method method : MainActivity.class.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(call[0]) || types.length != args.length) {
                    continue;
                }
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String value = args[i];
                    // int and double parameters are parsed from the text. A Context parameter gets
                    // the current activity whatever the text says, and any other type gets the raw
                    // string, which invoke rejects unless the parameter takes a String.
                    values[i] = types[i] == int.class ? Integer.valueOf(value)
                            : types[i] == double.class ? Double.valueOf(value)
                            : types[i] == Context.class ? Device.current() : value;
                }
                // A static method gets no receiver; an instance method is called on the activity
                // on top, which invoke rejects unless it is a MainActivity.
                Object answer = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : Device.current(), values);
                if (method.getReturnType() != void.class) {
                    System.out.println("=> " + answer);
                }
                // Idling after the call runs what it posted and brings up the activities it
                // started before the screen is printed.
                Device.idle();
                return;
            }
            throw new IllegalArgumentException("MainActivity has no " + call[0]);
        }

        private static void show(String step) {
            Activity activity = Device.current();
            System.out.println("---- after " + step + ": " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            for (String text : Device.texts()) {
                System.out.println("  | " + text);
            }
            // Prints a toast only when the count has grown since the last step, and then only the
            // latest one.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        private static void screenshot() throws IOException {
            View decor = Device.current().getWindow().getDecorView();
            // The bitmap has the activity's size. Each window is drawn from the canvas's top-left
            // in windows() order, so dialogs paint over the activity.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View window : Device.windows()) {
                window.draw(canvas);
            }
            // The target directory must already exist, or FileOutputStream throws and the run
            // fails.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
