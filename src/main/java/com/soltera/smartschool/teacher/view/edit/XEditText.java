package com.soltera.smartschool.teacher.view.edit;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji, for texts the server cannot store (notice titles and bodies, class
 * introductions, e-mail addresses). It follows the app's own emoji rule (Utils.containsEmoji): a
 * character outside tab, line breaks and U+0020-U+D7FF / U+E000-U+FFFD, which covers every
 * surrogate half, is dropped as it is typed or pasted. Filters set in XML (maxLength) still apply.
 */
public class XEditText extends EditText {

    static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                boolean ok = c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                        || (c >= 0xE000 && c <= 0xFFFD);
                if (!ok && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (ok && kept != null) {
                    kept.append(c);
                }
            }
            // null keeps the source as it is.
            return kept;
        }
    };

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = NO_EMOJI;
        setFilters(filters);
    }
}
