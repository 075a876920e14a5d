/*
 * Checks IndexBar.sortDatas, the bar's touch-to-letter mapping and SuspensionDecoration's header
 * bands, all on ContactsBean rows that carry only a name. sortDatas gives each bean its tag and
 * pinyin and reorders the list in place. order renders the whole result as "TAG:name" pairs so one
 * string comparison covers both. The layout tests run at density 1, so the expected pixel values
 * equal dp values.
 */
package com.soltera.smartschool.indexlib.IndexBar.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.indexlib.suspension.SuspensionDecoration;
import com.soltera.smartschool.teacher.bean.contacts.ContactsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The contact lists' letter index: pinyin letters, their order, and the bar's jump. */
@RunWith(RobolectricTestRunner.class)
public class IndexBarTest {

    /**
     * Only real_name is set; a null name is allowed and ends up under "#".
     */
    private static List<ContactsBean> contacts(String... names) {
        List<ContactsBean> list = new ArrayList<>();
        for (String name : names) {
            ContactsBean bean = new ContactsBean();
            bean.real_name = name;
            list.add(bean);
        }
        return list;
    }

    /**
     * A null name is appended as "null", which is how the first test expects to see it.
     */
    private static String order(List<ContactsBean> list) {
        StringBuilder sb = new StringBuilder();
        for (ContactsBean bean : list) sb.append(bean.getBaseIndexTag()).append(':').append(bean.real_name).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void rowsGetTheirPinyinLetterAndSortAToZWithHashLast() {
        // Mixes Chinese names, a Latin word, a name starting with a digit and null. Names under
        // the same letter sort by pinyin: LIBAI before LISI, ZHANGSAN before ZHAOLIU. "bob" is
        // tagged B, and the two "#" rows come last, null before "7班".
        List<ContactsBean> list = contacts("张三", "7班", "李四", "bob", "阿明", null, "赵六", "李白");
        IndexBar.sortDatas(list);
        assertEquals("A:阿明 B:bob L:李白 L:李四 Z:张三 Z:赵六 #:null #:7班", order(list));
        // After sorting, index 4 holds 张三, and its pinyin is upper case with no spaces.
        assertEquals("ZHANGSAN", list.get(4).getBaseIndexPinyin());
    }

    @Test
    public void realIndexShowsOnlyPresentLettersAndTouchJumpsToTheFirstRowOfALetter() {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(rv.getContext());
        rv.setLayoutManager(manager);
        TextView hint = new TextView(rv.getContext());
        IndexBar bar = new IndexBar(rv.getContext());
        List<ContactsBean> list = contacts("王五", "安琪", "王二", "#1");
        // Passing the list with a real index sorts it in place, as the next line asserts, and
        // limits the bar to the letters present: A, W and #.
        bar.setmPressedShowTextView(hint).setNeedRealIndex(true).setmLayoutManager(manager).setmSourceDatas(list);
        assertEquals("A:安琪 W:王二 W:王五 #:#1", order(list));

        // Three letters of 20dp each (density 1 here) centred in a 100px bar: W is 40..60.
        bar.layout(0, 0, 20, 100);
        // Three 20px letters centred in 100px occupy 20..80: A is 20..40, W is 40..60 and # is
        // 60..80. The touch at x 10, y 50 falls on W.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        // A touch down shows the hint with the touched letter.
        assertEquals("W", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Lifting the finger hides the hint again.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 50, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void headersGoAboveTheFirstRowOfEachLetterOnly() {
        // After sortDatas the order is 安琪 (A), 王二 (W), 王五 (W).
        final List<ContactsBean> list = contacts("王五", "安琪", "王二");
        IndexBar.sortDatas(list);
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // The decoration reads the same list the adapter counts, so adapter positions index the
        // same beans.
        rv.addItemDecoration(new SuspensionDecoration(rv.getContext(), list));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Every row is 100×10px, so any gap above a row comes from the decoration.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 10));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // A 500px height leaves room to lay out all three rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 100, 500);
        // 30px bands (density 1) above A:安琪 and W:王二, none above W:王五.
        assertEquals(30, rv.getChildAt(0).getTop());
        // Trace: a 30px band puts row 0 at 30–40; row 1 opens W with another band, 40 + 30 = 70,
        // so it spans 70–80; row 2 continues W, gets no band and starts at 80.
        assertEquals(70, rv.getChildAt(1).getTop());
        assertEquals(80, rv.getChildAt(2).getTop());
    }
}
