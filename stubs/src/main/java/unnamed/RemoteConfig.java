// Stand-in for the remote configuration service, which can't be had here. Values come from
// remote_config.properties beside this class on the class path; a Java system property of the same
// key overrides one. A whole number is an Integer, other text a String, a missing key null.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final Properties values = new Properties();

    private RemoteConfig() {
        try (InputStream in = RemoteConfig.class.getResourceAsStream("remote_config.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            CrashReporter.getInstance().report(e);
        }
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public Object getValue(String key) {
        String text = System.getProperty(key, values.getProperty(key));
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
