/* Stand-in for the LayaAir script engine, which no registry serves here: not the real engine. See README. */
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

/** Keeps its options and shows a plain placeholder where the game would render; logs each call. */
public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy proxy;
    private View view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
        Log.i(TAG, "option " + key + "=" + value);
    }

    @Override
    public void game_plugin_init(int type) {
        Log.i(TAG, "init " + type + " " + options);
        TextView placeholder = new TextView(context);
        placeholder.setBackgroundColor(Color.rgb(0x1B, 0x3A, 0x1B));
        placeholder.setTextColor(Color.WHITE);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setText("游戏画面 " + options.get("gameUrl"));
        view = placeholder;
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    /**
     * Pause, resume and destroy only log here; they do not stop, restart or release any game
     * rendering as the LayaAir engine does.
     */
    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "pause");
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "resume");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "destroy");
    }
}
