/*
 * Draws a progress arc from a text value. onDraw fits a square into the view and draws the whole
 * unfinished arc. It then draws the finished part over it in proportion to the parsed percent and
 * centres the progress text with its suffix. Each setter stores its value and redraws.
 */
package com.soltera.smartschool.teacher.view.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree arc, open at the bottom, filled in the finished colour to the progress (0..100),
 * with the progress and its suffix text in the middle.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mFinishedStrokeColor = 0xFFFFFFFF;
    private int mUnfinishedStrokeColor = 0x33FFFFFF;
    private String mProgress = "";
    private String mSuffixText = "";

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** The progress as text, e.g. "40"; text that is no number draws an empty arc. */
    public void setProgress(String progress) {
        mProgress = progress == null ? "" : progress;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        mSuffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16;
        mArcPaint.setStrokeWidth(stroke);
        // A square of side min(width, height) is centred and inset by one stroke width on each
        // side, so the round-capped stroke stays inside the view.
        mArcRect.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        float percent;
        try {
            // Values are clamped: "150" draws a full arc and "-5" draws none.
            percent = Math.max(0f, Math.min(100f, Float.parseFloat(mProgress)));
        } catch (NumberFormatException e) {
            percent = 0f;
        }
        // Angles run clockwise from three o'clock, so 135 degrees is at lower left and the
        // 270-degree sweep ends at lower right, leaving the bottom open. A progress of 40 fills
        // 108 degrees.
        float startAngle = 270f - ARC_ANGLE / 2;
        mArcPaint.setColor(mUnfinishedStrokeColor);
        canvas.drawArc(mArcRect, startAngle, ARC_ANGLE, false, mArcPaint);
        if (percent > 0) {
            mArcPaint.setColor(mFinishedStrokeColor);
            canvas.drawArc(mArcRect, startAngle, ARC_ANGLE * percent / 100, false, mArcPaint);
        }
        // The text is a fifth of the square, or a seventh when there is no progress and only the
        // suffix shows.
        mTextPaint.setTextSize(size / (mProgress.isEmpty() ? 7 : 5));
        // Subtracting half of descent plus the negative ascent puts the text's vertical middle on
        // the view's centre line.
        canvas.drawText(mProgress + mSuffixText, getWidth() / 2f,
                getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
