/*
 * A Dialog that routes content, view lookup, titles, window features, invalidateOptionsMenu and
 * onStop through a lazily created AppCompatDelegate. The constructor turns a theme id of 0 into
 * the context's dialogTheme attribute. It passes the resulting theme to both the platform Dialog
 * and the delegate, and calls the delegate's onCreate with no saved state. Key events go through
 * KeyEventDispatcher with a component that falls back to the plain Dialog dispatch.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

import com.gmtmobile.tarneeb.R;

/**
 * This replacement for an Android Dialog allows for a delegation of the view state and management.
 */
public class DelegatedDialog extends Dialog implements AppCompatCallback {

    private AppCompatDelegate delegate;
    /**
     * Lets KeyEventDispatcher fall back to the stock Dialog key handling without going back through
     * the overridden dispatchKeyEvent.
     */
    private final KeyEventDispatcher.Component keyEventCallback = new KeyEventDispatcher.Component() {
        @Override
        public boolean superDispatchKeyEvent(KeyEvent event) {
            return DelegatedDialog.this.superDispatchKeyEvent(event);
        }
    };

    public DelegatedDialog(Context context, int themeResId) {
        // super must be the first statement, so the theme is resolved here and again just below
        // for the delegate.
        super(context, resolveThemeId(context, themeResId));

        // The delegate is created here during construction, so the override methods below always
        // find one.
        AppCompatDelegate dialogDelegate = getDelegate();
        dialogDelegate.setTheme(resolveThemeId(context, themeResId));
        dialogDelegate.onCreate(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this order: the view factory goes in before super.onCreate, and saved state is
        // applied after it.
        getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        // All three setContentView forms go to the delegate, which is also where findViewById
        // looks.
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is set on both the platform dialog and the delegate so the two stay in step.
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // The resource id is resolved to text before it goes to the delegate.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The delegate is stopped after the dialog's own onStop.
        getDelegate().onStop();
    }

    /**
     * This is not an override; it returns whatever the delegate's requestWindowFeature reports.
     */
    public boolean requestFeature(int featureId) {
        return getDelegate().requestWindowFeature(featureId);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    public AppCompatDelegate getDelegate(){
        if (delegate == null){
            // The dialog is passed as both the host and the AppCompatCallback.
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    private static int resolveThemeId(Context context, int themeId) {
        // Only 0 triggers the lookup; any other id is used unchanged.
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    /**
     * Package-private bridge that lets the anonymous component reach Dialog.dispatchKeyEvent from
     * outside this class's own override.
     */
    boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = this.getWindow().getDecorView();
        // Passes this dialog and its decor view, together with the component whose fallback skips
        // this override.
        return KeyEventDispatcher.dispatchKeyEvent(this.keyEventCallback, decorView, this, event);
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }
}
