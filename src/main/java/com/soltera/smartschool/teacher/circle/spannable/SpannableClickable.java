package com.soltera.smartschool.teacher.circle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span without underline, in the given colour (the text's link colour by default).
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final Integer textColor;

    public SpannableClickable() {
        this.textColor = null;
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor != null ? textColor : ds.linkColor);
        ds.setUnderlineText(false);
    }
}
