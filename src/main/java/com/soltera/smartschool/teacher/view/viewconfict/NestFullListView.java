package com.soltera.smartschool.teacher.view.viewconfict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list for use inside a ScrollView: it lays out every item of its adapter at once, so
 * it takes its full height and never scrolls by itself. Item views are kept and rebound by
 * updateUI.
 */
public class NestFullListView extends LinearLayout {
    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final List<NestFullViewHolder> mHolders = new ArrayList<>();

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mHolders.clear();
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Shows the adapter's items as they are now: adds or removes item views, then binds each. */
    @SuppressWarnings("unchecked")
    public void updateUI() {
        int count = mAdapter == null || mAdapter.mDatas == null ? 0 : mAdapter.mDatas.size();
        while (mHolders.size() > count) {
            removeViewAt(mHolders.size() - 1);
            mHolders.remove(mHolders.size() - 1);
        }
        for (int i = 0; i < count; i++) {
            if (i == mHolders.size()) {
                final View item = LayoutInflater.from(getContext()).inflate(mAdapter.mItemLayoutId, this, false);
                final int position = i;
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(NestFullListView.this, item, position);
                        }
                    }
                });
                addView(item);
                mHolders.add(new NestFullViewHolder(item));
            }
            mAdapter.onBind(i, mAdapter.mDatas.get(i), mHolders.get(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }
}
