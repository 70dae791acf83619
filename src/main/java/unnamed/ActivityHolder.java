/*
 * Lazily created singleton that keeps the current Activity in a static field. setActivity replaces
 * that field and then calls refresh, whose body is empty.
 */
package unnamed;

import android.app.Activity;

public class ActivityHolder {

    private static ActivityHolder instance;
    private static Activity activity;

    public static ActivityHolder getInstance() {
        if(instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public void setActivity(Activity newActivity) {
        activity = newActivity;
        refresh();
    }

    private static void refresh() {

    }
}
