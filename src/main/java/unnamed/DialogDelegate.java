package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Owns a dialog's content: a container that installDecor puts into the dialog's window and that
 * the content calls fill.
 */
public class DialogDelegate {

    private final Dialog dialog;
    private FrameLayout content;
    private boolean decorInstalled;
    private int themeId;
    private Bundle state;
    private CharSequence title;

    private DialogDelegate(Dialog dialog) {
        this.dialog = dialog;
    }

    public static DialogDelegate create(Dialog dialog, DelegateOwner owner) {
        return new DialogDelegate(dialog);
    }

    public void setTheme(int themeId) {
        this.themeId = themeId;
    }

    public void applyState(Bundle savedInstanceState) {
        state = savedInstanceState;
    }

    public void installDecor() {
        if (!decorInstalled) {
            dialog.getWindow().setContentView(getContent());
            decorInstalled = true;
        }
    }

    public void setContentView(int layoutResId) {
        getContent().removeAllViews();
        LayoutInflater.from(themeId == 0 ? dialog.getContext()
                : new ContextThemeWrapper(dialog.getContext(), themeId)).inflate(layoutResId, getContent(), true);
    }

    public void setContentView(View view) {
        getContent().removeAllViews();
        getContent().addView(view);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getContent().removeAllViews();
        getContent().addView(view, params);
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getContent().addView(view, params);
    }

    public <T extends View> T findViewById(int id) {
        return getContent().findViewById(id);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public boolean requestFeature(int featureId) {
        return dialog.getWindow().requestFeature(featureId);
    }

    public void invalidateOptionsMenu() {
        dialog.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    public void onStop() {
        // The content keeps no running work, so there is nothing to stop.
    }

    private FrameLayout getContent() {
        if (content == null) {
            content = new FrameLayout(dialog.getContext());
        }
        return content;
    }
}
