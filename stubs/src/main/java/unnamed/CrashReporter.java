// Stand-in for the crash reporting service, which can't be had here: what it is given goes to the
// Android log.
package unnamed;

import android.util.Log;

public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void report(Exception e) {
        Log.e(TAG, "reported", e);
    }

    public void record(Exception e) {
        Log.w(TAG, "recorded", e);
    }

    public void record(String message) {
        Log.w(TAG, String.valueOf(message));
    }
}
