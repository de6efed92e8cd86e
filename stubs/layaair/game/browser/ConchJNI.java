/* Stand-in for the LayaAir script engine, which no registry serves here: not the real engine. See README. */
package layaair.game.browser;

import android.util.Log;

/** The script runtime is not rebuilt: each script is logged under the tag ConchJNI. */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
