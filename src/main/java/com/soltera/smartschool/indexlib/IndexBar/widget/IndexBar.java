/*
 * Draws a vertical column of index letters next to a list and turns touches on that column into
 * list scrolls. setmSourceDatas sorts the rows in place by their pinyin tag and pinyin, and, when
 * real-index mode is on, keeps only the tags that occur. onTouchEvent maps the touch height to a
 * letter, shows that letter in the optional hint view, and scrolls the layout manager to the first
 * row carrying that tag. setNeedRealIndex must be called before setmSourceDatas, because the
 * letter list is built only there.
 */
package com.soltera.smartschool.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The letter index beside a list. setmSourceDatas works out each row's pinyin letter and sorts the
 * rows A to Z, "#" last; touching a letter shows it in the hint TextView and scrolls the list to
 * the first row of that letter. With setNeedRealIndex(true) only the letters present are shown.
 */
public class IndexBar extends View {
    /**
     * Fixed letter order; a letter's position in this list is its sort rank, so "#" (index 26)
     * sorts after Z.
     */
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    /**
     * Stays as the full alphabet unless setmSourceDatas runs with needRealIndex set.
     */
    private List<String> letters = ALL;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView mPressedShowTextView) {
        this.mPressedShowTextView = mPressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        return this;
    }

    /** Sorts the given list in place (see {@link #sortDatas}); the list's adapter shows the new order. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> mSourceDatas) {
        this.mSourceDatas = mSourceDatas;
        sortDatas(mSourceDatas);
        // Because the data is already sorted, tags are collected in A-to-Z order with "#" last,
        // each one only once.
        if (needRealIndex) {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : mSourceDatas) {
                if (!real.contains(bean.getBaseIndexTag())) real.add(bean.getBaseIndexTag());
            }
            letters = real;
        }
        requestLayout();
        return this;
    }

    /** Gives each row its pinyin letter and sorts by letter ("#" last), then by pinyin. */
    public static void sortDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) return;
        for (BaseIndexPinyinBean bean : datas) {
            bean.initPinyin();
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                // Every tag that initPinyin sets is a letter A to Z or "#", so indexOf is never -1
                // here; for example, a row tagged L sorts before one tagged Z. Rows with the same
                // tag fall back to comparing the full pinyin.
                int byTag = ALL.indexOf(a.getBaseIndexTag()) - ALL.indexOf(b.getBaseIndexTag());
                return byTag != 0 ? byTag : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
    }

    /** Letters sit in equal slots of at most 20dp, centred in the bar's height. */
    private float slot() {
        float max = 20 * getResources().getDisplayMetrics().density;
        // Each slot is the padded height divided by the number of letters, capped at 20dp; for
        // example, 400 px with 27 letters gives about 14.8 px, while 5 letters at density 3 are
        // capped at 60 px.
        return letters.isEmpty() ? max : Math.min(max, (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / letters.size());
    }

    private float top() {
        // Centres the column within the full height; for example, 5 slots of 60 px in a 400 px
        // view start at 50.
        return (getHeight() - slot() * letters.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = slot();
        float top = top();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            // fm.top is negative, so this baseline centres each glyph's top-to-bottom box
            // vertically in its slot.
            float baseline = top + slot * i + (slot - fm.bottom - fm.top) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return false;
        // Maps the y position to a slot; for example, with top 50 and slot 60, y = 175 gives 2.
        // Clamping sends touches above or below the column to the first or last letter.
        int index = (int) ((event.getY() - top()) / slot());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        String letter = letters.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN and ACTION_MOVE both darken the bar and jump to the letter, so
                // dragging scrolls the list continuously.
                setBackgroundColor(0x33000000);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(letter);
                }
                int position = getPosByTag(letter);
                if (mLayoutManager != null && position != -1) {
                    // Puts the first row of the letter at the top of the list; letters that have
                    // no rows, which happens in full-alphabet mode, do not scroll.
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                // Returning true keeps this view receiving the MOVE and UP events of the gesture.
                return true;
            default:
                // UP, CANCEL and any other action clear the highlight and hide the hint.
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
                return true;
        }
    }

    /**
     * A linear scan; because the rows are sorted by tag, the first match is the first row of that
     * letter, and -1 means there is no data or no matching row.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null) return -1;
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) return i;
        }
        return -1;
    }
}
