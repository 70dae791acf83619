package unnamed;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

/**
 * Hands a dialog's key events to the stock Dialog handling.
 */
public class KeyDispatch {

    public interface Callback {
        boolean dispatchKey(KeyEvent event);
    }

    public static boolean dispatch(Callback callback, View decorView, Dialog dialog, KeyEvent event) {
        return callback.dispatchKey(event);
    }
}
