package com.soltera.smartschool.teacher;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.ui.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the EnjoyWork job tests share: the way in through the tab's tiles, and taps on dialog buttons. */
public final class WorkTabSupport {

    private WorkTabSupport() {
    }

    /** Signs in, opens the EnjoyWork tab, taps the tile TILE and hands back the started screen's Intent. */
    public static Intent openTile(int tile) throws Exception {
        MainActivity main = JobTestSupport.signIn();
        main.findViewById(R.id.tv_main_enjoy_work).performClick();
        JobTestSupport.settle();
        main.findViewById(tile).performClick();
        return JobTestSupport.next(main);
    }

    /** Taps the view showing TEXT in the latest dialog. */
    public static void tapInDialog(String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), text).performClick();
        JobTestSupport.settle();
    }

    /** The first view under ROOT that is a TextView showing TEXT. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
