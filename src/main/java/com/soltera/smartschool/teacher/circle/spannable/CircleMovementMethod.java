/*
 * Handles touches on text with clickable spans. On press it finds the span under the finger and
 * lays a background span over it, or over the whole text when no span is hit. On release or cancel
 * it removes that tint and runs the span's onClick only if the release lands on the same span.
 * passToTv records whether the last press missed every span; the owning TextView's click listeners
 * read it to decide whether to act.
 */
package com.soltera.smartschool.teacher.circle.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Runs the ClickableSpan under a tap and tints it while pressed. A touch that hits no span tints
 * the whole text and leaves isPassToTv() true, so the TextView's own click listeners act on it.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int spanBgColor;
    private final int textBgColor;
    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBg;
    private boolean passToTv = true;

    public CircleMovementMethod(int pressedBgColor) {
        this(pressedBgColor, pressedBgColor);
    }

    /** @param spanBgColor tint of a pressed span; @param textBgColor tint of the text pressed elsewhere */
    public CircleMovementMethod(int spanBgColor, int textBgColor) {
        this.spanBgColor = spanBgColor;
        this.textBgColor = textBgColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            // Keeps this value until the next ACTION_DOWN, so listeners that run after ACTION_UP
            // still see it.
            passToTv = pressedSpan == null;
            pressedBg = new BackgroundColorSpan(passToTv ? textBgColor : spanBgColor);
            int start = passToTv ? 0 : buffer.getSpanStart(pressedSpan);
            int end = passToTv ? buffer.length() : buffer.getSpanEnd(pressedSpan);
            buffer.setSpan(pressedBg, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The tint is removed before any click runs, so it never stays behind, even when the
            // gesture is cancelled.
            if (pressedBg != null) buffer.removeSpan(pressedBg);
            pressedBg = null;
            ClickableSpan span = pressedSpan;
            pressedSpan = null;
            Selection.removeSelection(buffer);
            // Moving off the span before lifting gives no click, and a cancel never clicks.
            if (span != null && action == MotionEvent.ACTION_UP && span == spanAt(widget, buffer, event)) {
                span.onClick(widget);
                return true;
            }
        }
        // When a span was pressed, every event is consumed here, including an ACTION_UP that
        // missed the span; otherwise the base class decides.
        return !passToTv || super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Turns view coordinates into layout coordinates. Example: a tap at x 50 in a view with 10
        // left padding and no scroll is x 40 in the text.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        int line = layout.getLineForVertical(y);
        // Beyond the end of a line getOffsetForHorizontal would still return the last character,
        // so a tap in empty space to the right of a short name would otherwise hit its span.
        if (x > layout.getLineRight(line)) return null;
        int off = layout.getOffsetForHorizontal(line, x);
        for (ClickableSpan span : buffer.getSpans(off, off, ClickableSpan.class)) {
            if (buffer.getSpanStart(span) < buffer.getSpanEnd(span)) return span; // skip empty spans
        }
        return null;
    }
}
