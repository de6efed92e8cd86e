/* Stand-in for the LayaAir script engine, which no registry serves here: not the real engine. See README. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Settings from key=value lines. */
public class config {
    private static final config INSTANCE = new config();
    public boolean m_bCheckNetwork = true;
    private final Properties properties = new Properties();

    public static config GetInstance() {
        return INSTANCE;
    }

    public void init(InputStream in) {
        try (InputStream input = in) {
            properties.load(input);
        } catch (IOException e) {
            Log.e("config", "cannot read config", e);
        }
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
