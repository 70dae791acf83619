package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gmtmobile.tarneeb.R;

/**
 * This replacement for an Android Dialog allows for a delegation of the view state and management.
 */
public class DelegatedDialog extends Dialog implements DelegateOwner {

    private DialogDelegate delegate;
    /**
     * Lets KeyDispatch fall back to the stock Dialog key handling without going back through the
     * overridden dispatchKeyEvent.
     */
    private final KeyDispatch.Callback keyEventCallback = new KeyDispatch.Callback() {
        @Override
        public boolean dispatchKey(KeyEvent event) {
            return superDispatchKeyEvent(event);
        }
    };

    public DelegatedDialog(Context context, int themeResId) {
        // A theme id of 0 is replaced by the dialogTheme attribute of the context theme, for both
        // the window and the delegate.
        super(context, resolveThemeId(context, themeResId));

        DialogDelegate dialogDelegate = getDelegate();
        dialogDelegate.setTheme(resolveThemeId(context, themeResId));
        // The delegate gets its state before any saved state exists.
        dialogDelegate.applyState(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this order: decor goes in before super.onCreate, and saved state is applied after
        // it.
        getDelegate().installDecor();
        super.onCreate(savedInstanceState);
        getDelegate().applyState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Content lives in the delegate, not the plain Dialog window, so views must be looked up
        // through findViewById below, which also uses the delegate.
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
        // The title goes to both the window and the delegate so they stay the same.
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        getDelegate().setTitle(getContext().getString(titleId));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    public boolean requestFeature(int featureId) {
        return getDelegate().requestFeature(featureId);
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    /**
     * Created on first use, with this dialog as both owner and callback.
     */
    public DialogDelegate getDelegate(){
        if (delegate == null){
            delegate = DialogDelegate.create(this, this);
        }
        return delegate;
    }

    private static int resolveThemeId(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeId = outValue.resourceId;
        }
        return themeId;
    }

    /**
     * Bridge to Dialog.dispatchKeyEvent for keyEventCallback.
     */
    boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View decorView = this.getWindow().getDecorView();
        return KeyDispatch.dispatch(this.keyEventCallback, decorView, this, event);
    }

    /**
     * Action modes are not supported: this always returns null, and the start and finish callbacks
     * do nothing.
     */
    @Override
    public ActionModeInfo startSupportActionMode(ActionModeInfo.Callback callback) {
        return null;
    }

    @Override
    public void onSupportActionModeStarted(ActionModeInfo mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionModeInfo mode) {
    }
}
