package com.soltera.smartschool.teacher.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text piece by piece: getBuilder("a").append("b").setForegroundColor(c).create()
 * gives "ab" with only "b" coloured. A style applies to the piece given last.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder result = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasForeground;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /** Colours the current piece. */
        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasForeground = true;
            return this;
        }

        /** Ends the current piece and starts a new, unstyled one. */
        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            flush();
            return result;
        }

        private void flush() {
            if (text == null) {
                return;
            }
            int start = result.length();
            result.append(text);
            if (hasForeground) {
                result.setSpan(new ForegroundColorSpan(foregroundColor), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasForeground = false;
        }
    }
}
