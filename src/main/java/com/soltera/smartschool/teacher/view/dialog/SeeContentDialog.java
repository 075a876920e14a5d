/*
 * Places a text view inside a ScrollView in the shared dialog body and shows the close mark on
 * every build; the text stays empty until setContent is called.
 */
package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.ViewGroup;

/**
 * Shows a titled block of text, scrolling when long, with a close mark.
 */
public class SeeContentDialog extends BuilderDialog<SeeContentDialog> {

    private TextView txt_content;

    public SeeContentDialog(Context context) {
        super(context);
    }

    @Override
    public SeeContentDialog builder() {
        // With a null listener, a tap on the close mark only closes the dialog.
        return super.builder().setCancelImage(null);
    }

    @Override
    protected void onBuild(LinearLayout body) {
        ScrollView scroll = new ScrollView(context);
        txt_content = text(15, 0xFF333333);
        // Adds 4dp between lines on top of the normal spacing multiplier of 1.
        txt_content.setLineSpacing(dp(4), 1);
        scroll.addView(txt_content);
        body.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Works only after builder(), because onBuild creates txt_content.
     */
    public SeeContentDialog setContent(String content) {
        txt_content.setText(content);
        return this;
    }
}
