/*
 * Binds DepartmentBean entries to RecyclerView rows that show each entry's name, and forwards taps
 * to an optional OnItemClickListener. The adapter is the click handler for every row it inflates.
 * Each bind stores the row's position in the item view's tag, and onClick casts that tag to
 * Integer and passes it on. The image view is gone at position 0 and visible at every later
 * position.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.select.DepartmentBean;

import java.util.ArrayList;

public class SelectGradeClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private ArrayList<DepartmentBean> listDatas;

    public SelectGradeClassAdapter(Context context, ArrayList<DepartmentBean> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_add_review_people, null);
        ViewHolder viewHolder = new ViewHolder(view);
        // All rows share this adapter as their handler, so the position must come from the view
        // tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public long getItemId(int i) {
        // Uses the base class result, NO_ID, so the adapter declares no stable ids.
        return super.getItemId(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Refreshed on each bind, because a recycled holder would otherwise report the position it
        // was first bound to.
        holder.itemView.setTag(position);
        // Visibility is set on both paths so a reused holder from position 0 shows its image again
        // at later positions.
        if (position == 0) {
            ((ViewHolder) holder).ivAddReviewPeople.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).ivAddReviewPeople.setVisibility(View.VISIBLE);
        }

        DepartmentBean departmentBean = listDatas.get(position);
        ((ViewHolder) holder).tvAddReviewPeople.setText(departmentBean.name);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, which keeps listDatas.get from being called.
        if (listDatas != null) {
            return listDatas.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAddReviewPeople;
        private TextView tvAddReviewPeople;

        public ViewHolder(View itemView) {
            super(itemView);
            ivAddReviewPeople = (ImageView) itemView.findViewById(R.id.iv_add_review_people);
            tvAddReviewPeople = (TextView) itemView.findViewById(R.id.tv_add_review_people);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered the tap is ignored.
        if (listener != null) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Integer tag);
    }
}
