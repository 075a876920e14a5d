/*
 * Maps the flat positions of a RecyclerView onto header, child and footer rows of groups by
 * walking the groups on each lookup. getItemCount adds up the row counts that the subclass reports
 * for each group. locate turns a position into row kind, group and child index, and
 * getItemViewType, onBindViewHolder and the child click handler all depend on it. Nothing is
 * cached, so each call uses the subclass's current counts, and the cost of each lookup grows with
 * the number of groups.
 */
package com.soltera.smartschool.teacher.view.groupadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltera.smartschool.teacher.view.groupadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter of groups: each group shows an optional header, its children and an
 * optional footer, in that order, one group after the other.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Child view types returned by getChildViewType must differ from -100 and -101, or
     * onCreateViewHolder inflates the header or footer layout for them.
     */
    public static final int TYPE_HEADER = -100;
    public static final int TYPE_FOOTER = -101;
    public static final int TYPE_CHILD = -102;

    private final Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /**
     * Header and footer layouts are always requested with TYPE_HEADER or TYPE_FOOTER;
     * getChildLayout gets whatever getChildViewType returned.
     */
    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /** Rows of one group: its header, children and footer. */
    private int countGroupItems(int groupPosition) {
        // For example, a header, 3 children and no footer make 4 rows.
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItems(i);
        }
        return count;
    }

    /** Returns {TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD, group, child} of a row, or null past the end. */
    private int[] locate(int position) {
        // Groups A (header, 2 children, footer: 4 rows) and B (3 children only): position 5 is not
        // below 4, so it drops to 1 and falls in B as child 1; position 3 is A's footer. A
        // negative position returns null.
        for (int group = 0; position >= 0 && group < getGroupCount(); group++) {
            int size = countGroupItems(group);
            if (position < size) {
                boolean header = hasHeader(group);
                if (header && position == 0) {
                    return new int[]{TYPE_HEADER, group, -1};
                }
                if (hasFooter(group) && position == size - 1) {
                    return new int[]{TYPE_FOOTER, group, -1};
                }
                // The child index skips the header row, so the first child is 0 whether or not a
                // header exists.
                return new int[]{TYPE_CHILD, group, position - (header ? 1 : 0)};
            }
            position -= size;
        }
        return null;
    }

    /** The group a row belongs to, or -1 for no row. */
    public int getGroupPositionForPosition(int position) {
        int[] row = locate(position);
        return row == null ? -1 : row[1];
    }

    @Override
    public int getItemViewType(int position) {
        int[] row = locate(position);
        // Only child rows ask the subclass for a view type; headers and footers use the fixed
        // constants.
        return row[0] == TYPE_CHILD ? getChildViewType(row[1], row[2]) : row[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] row = locate(position);
        if (row[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, row[1]);
        } else if (row[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, row[1]);
        } else {
            // The listener is attached only if it was set before this row was bound; a row bound
            // again gets a new handler that replaces the old one.
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time, so a row that has moved since
                        // binding reports its current group and child; getAdapterPosition returns
                        // -1 for a removed row, locate maps that to null, and the click is
                        // ignored.
                        int[] clicked = locate(holder.getAdapterPosition());
                        if (clicked != null && clicked[0] == TYPE_CHILD) {
                            mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, clicked[1], clicked[2]);
                        }
                    }
                });
            }
            onBindChildViewHolder(holder, row[1], row[2]);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
