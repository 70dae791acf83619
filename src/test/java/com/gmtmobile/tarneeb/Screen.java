package com.gmtmobile.tarneeb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.Card;

/** Runs the app's main looper and reads and taps its screen, as the start command and tests do. */
final class Screen {

    private Screen() {
    }

    /** Runs the main looper, delayed work included, until the app waits for the user. */
    static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < 100000 && !looper.getNextScheduledTaskTime().isZero(); i++) {
            looper.runToNextTask();
        }
    }

    /** The dialog on top, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The visible views of the screen, the dialog's last, in drawing order. */
    static List<View> views(Activity activity) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), views);
        }
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The visible button of that text, or the card of that description; null if none shows. */
    static View find(Activity activity, String what) {
        for (View view : views(activity)) {
            boolean button = view instanceof Button && what.equals(((Button) view).getText().toString());
            boolean card = view.getTag() instanceof Card && what.equals(((Card) view.getTag()).describe());
            if (button || card) {
                return view;
            }
        }
        return null;
    }

    /** Taps what find names and runs the app until it waits again; false if it does not show. */
    static boolean tap(Activity activity, String what) {
        View view = find(activity, what);
        if (view == null) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    /** What the screen shows: buttons in brackets, the check box, texts, and cards by name. */
    static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        Object cardRow = null;
        for (View view : views(activity)) {
            if (view.getTag() instanceof Card && view.getParent() != cardRow) {
                cardRow = view.getParent();
                out.append('\n');
            }
            if (view instanceof CheckBox) {
                CheckBox box = (CheckBox) view;
                out.append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText()).append('\n');
            } else if (view instanceof Button) {
                out.append('[').append(((Button) view).getText()).append("] ");
            } else if (view instanceof TextView && ((TextView) view).length() > 0) {
                out.append('\n').append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
            } else if (view instanceof ImageView && view.getTag() instanceof Card) {
                out.append(((Card) view.getTag()).describe()).append(view.getAlpha() < 1 ? " (not playable)" : "").append("; ");
            }
        }
        return out.toString();
    }
}
