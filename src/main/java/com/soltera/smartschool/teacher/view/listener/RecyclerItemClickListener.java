/*
 * Feeds every touch the RecyclerView sees to a GestureDetector that flags only single tap-ups,
 * then maps the touch point to a child and its adapter position. It never intercepts, so scrolling
 * and the items' own handling carry on.
 */
package com.soltera.smartschool.teacher.view.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Reports a tap on a RecyclerView item with the item's view and adapter position. */
public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // True only for the up event that ends a tap; down, move and fling events return false.
        boolean tap = mGestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tap && child != null && mListener != null) {
            int position = rv.getChildAdapterPosition(child);
            // A child being removed, or not yet laid out after an adapter change, has NO_POSITION;
            // a tap on it is dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(child, position);
            }
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
