/*
 * Adds two views to the shared dialog body: a list and a fixed-height placeholder with centred
 * grey text. Both are public fields, so their contents and which one is visible are left to the
 * caller.
 */
package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lists the MAC addresses bound to a package. The caller fills the public list and switches
 * between it and the public "no record" view.
 */
public class MacListDialog extends BuilderDialog<MacListDialog> {

    public ListView listview_dialog_mac_list;
    public RelativeLayout rl_dialog_maclist_no_record;

    public MacListDialog(Context context) {
        super(context);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        listview_dialog_mac_list = list(body);
        // The placeholder starts GONE while the list stays visible, so an empty result shows
        // nothing until the caller swaps their visibility.
        rl_dialog_maclist_no_record = new RelativeLayout(context);
        TextView none = text(14, 0xFF999999);
        none.setText("暂无记录");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_dialog_maclist_no_record.addView(none, lp);
        rl_dialog_maclist_no_record.setVisibility(View.GONE);
        // The fixed 120dp height gives the centred text a block of space of its own, whatever its
        // content.
        body.addView(rl_dialog_maclist_no_record, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(120)));
    }
}
