package com.soltera.smartschool.teacher.view.aligntextview;

import android.content.Context;
import android.util.AttributeSet;

import com.soltera.smartschool.teacher.view.aligntextview.util.CBAlignTextViewUtil;

/**
 * An AlignTextView for mixed Chinese and Latin text: full-width punctuation is shown in its
 * ASCII form (CBAlignTextViewUtil), so lines do not break unevenly around it.
 */
public class CBAlignTextView extends AlignTextView {
    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text == null ? null : CBAlignTextViewUtil.replacePunctuation(text.toString()), type);
    }

    /** Clears the text shown before, for a view reused in another row. */
    public void reset() {
        setText("");
    }
}
