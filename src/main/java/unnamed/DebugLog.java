package unnamed;

import android.util.Log;

/**
 * Writes to Log.d only while the public static enabled flag is true, and the flag starts false.
 */
public class DebugLog {

    public static boolean enabled = false;

    public static void debug(String tag, String message) {
        if(enabled) {
            Log.d(tag, message);
        }
    }
}
