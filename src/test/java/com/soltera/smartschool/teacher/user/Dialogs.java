package com.soltera.smartschool.teacher.user;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Finds views in the dialogs on screen (the app builds its dialogs in code, without ids). */
public final class Dialogs {

    private Dialogs() {
    }

    /** Taps the shown view whose text is TEXT in the newest dialog that has one. */
    public static void tap(String text) {
        View v = find(text, false);
        if (v == null) {
            throw new AssertionError("no dialog shows \"" + text + "\"");
        }
        v.performClick();
    }

    /** The first text field of the newest shown dialog. */
    public static EditText field() {
        return (EditText) find(null, true);
    }

    private static View find(String text, boolean edit) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                View v = find(dialogs.get(i).getWindow().getDecorView(), text, edit);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text, boolean edit) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (edit ? v instanceof EditText : v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, edit);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
