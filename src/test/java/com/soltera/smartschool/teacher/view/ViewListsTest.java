/*
 * Robolectric tests for three list widgets: a grouped RecyclerView adapter, a list that adds one
 * child view per item, and a pull-to-refresh layout. The grouped test records each bind in the
 * shared log, so the log shows which rows exist and in what order. It then clicks the laid-out
 * rows to check which of them report child clicks. The nested-list test reads bound text straight
 * from the child views, before and after the backing list shrinks.
 */
package com.soltera.smartschool.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListView;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.teacher.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list views' rules: grouped rows, nested full lists, the refresh delegate. */
@RunWith(RobolectricTestRunner.class)
public class ViewListsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the Groups binds in layout order; a group with no rows adds nothing here.
     */
    private final List<String> log = new ArrayList<>();

    /** Groups of 2, 0 and 1 children; a header only with children, a footer on group 0 only. */
    private class Groups extends GroupedRecyclerViewAdapter {
        /**
         * Group 1 is empty, so hasHeader and hasFooter are both false for it and it yields no rows
         * at all.
         */
        final int[] sizes = {2, 0, 1};

        Groups() {
            super(context);
        }

        @Override public int getGroupCount() { return sizes.length; }
        @Override public int getChildrenCount(int g) { return sizes[g]; }
        @Override public boolean hasHeader(int g) { return sizes[g] > 0; }
        @Override public boolean hasFooter(int g) { return g == 0; }
        @Override public int getHeaderLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public int getFooterLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public int getChildLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        @Override public void onBindHeaderViewHolder(BaseViewHolder h, int g) { log.add("H" + g); }
        @Override public void onBindFooterViewHolder(BaseViewHolder h, int g) { log.add("F" + g); }
        @Override public void onBindChildViewHolder(BaseViewHolder h, int g, int c) { log.add("C" + g + "." + c); }
    }

    @Test
    public void groupedAdapterListsHeaderChildrenFooterPerGroupAndReportsChildClicks() {
        Groups adapter = new Groups();
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // An exact 480 by 4000 size gives the RecyclerView room to lay out, and so bind, every row
        // in this one pass; without measure and layout nothing is bound and the log stays empty.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);

        // Group 0 gives header, two children and footer (4), group 1 gives none, and group 2 gives
        // header and one child (2), so 6 in all.
        assertEquals(6, adapter.getItemCount());
        assertEquals(Arrays.asList("H0", "C0.0", "C0.1", "F0", "H2", "C2.0"), log);
        // Adapter position 4 is H2 in the log above: group 1 has no rows, so the count goes
        // straight from group 0's footer to group 2.
        assertEquals(2, adapter.getGroupPositionForPosition(4));
        final List<String> clicks = new ArrayList<>();
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter a, BaseViewHolder holder, int group, int child) {
                clicks.add(group + "." + child);
            }
        });
        // The listener is set after the first layout, so the rows are bound and laid out again
        // before they are clicked.
        adapter.notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        // Child 2 is C0.1 and child 5 is C2.0; child 0 is the header H0, which must not count as a
        // child click.
        rv.getChildAt(2).performClick();
        rv.getChildAt(5).performClick();
        rv.getChildAt(0).performClick();
        assertEquals(Arrays.asList("0.1", "2.0"), clicks);
    }

    @Test
    public void nestFullListViewBindsEveryItemAndFollowsItsListOnUpdate() {
        final List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        NestFullListView list = new NestFullListView(context, null);
        list.setAdapter(new NestFullListViewAdapter<String>(android.R.layout.simple_list_item_1, items) {
            @Override
            public void onBind(int pos, String item, NestFullViewHolder holder) {
                holder.setText(android.R.id.text1, pos + item);
            }
        });
        // One child view per item, so three items give three children.
        assertEquals(3, list.getChildCount());
        // onBind writes position plus item, so item "c" at index 2 shows "2c".
        assertEquals("2c", ((TextView) list.getChildAt(2).findViewById(android.R.id.text1)).getText().toString());

        // The item is removed from the same list the adapter was given, and updateUI rebuilds from
        // it: "b" moves to position 0 and shows "0b".
        items.remove(0);
        list.updateUI();
        assertEquals(2, list.getChildCount());
        assertEquals("0b", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        final int[] clicked = {-1};
        list.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                clicked[0] = position;
            }
        });
        list.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void refreshLayoutRefreshesAndLoadsMoreThroughItsDelegate() {
        BGARefreshLayout layout = new BGARefreshLayout(context, null);
        layout.addView(new RecyclerView(context));
        // No XML inflation happens here, so onFinishInflate is called by hand after the content
        // child is added.
        layout.onFinishInflate();
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(context, true));
        final List<Object> calls = new ArrayList<>();
        layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                calls.add(refreshLayout);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                calls.add(refreshLayout);
                return true;
            }
        });
        // Each begin is followed by its matching end; the delegate should be called once for each
        // begin and get the layout itself both times.
        layout.beginRefreshing();
        layout.endRefreshing();
        layout.beginLoadingMore();
        layout.endLoadingMore();
        assertEquals(2, calls.size());
        assertSame(layout, calls.get(0));
        assertSame(layout, calls.get(1));
    }
}
