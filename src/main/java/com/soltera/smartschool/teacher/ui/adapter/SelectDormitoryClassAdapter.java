/*
 * Shows DepartmentBean names in a RecyclerView, one review-people row per item, with the icon
 * hidden on the first row only. The adapter itself is the click listener for every row.
 * onBindViewHolder stores the position as the row's tag, and onClick reads it back and forwards it
 * to an optional OnItemClickListener.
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

/**
 * 选择宿舍班级
 *
 */

public class SelectDormitoryClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private OnItemClickListener listener;
    private ArrayList<DepartmentBean> listDatas;

    public SelectDormitoryClassAdapter(Context context, ArrayList<DepartmentBean> listDatas){
        this.listDatas = listDatas;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_add_review_people,null);
        ViewHolder vh = new ViewHolder(view);
        // One listener object serves all rows, so the clicked position must come from the tag set
        // at bind time rather than from this method.
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivAddReviewPeople;
        private TextView tvAddReviewPeople;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ivAddReviewPeople = itemView.findViewById(R.id.iv_add_review_people);
            this.tvAddReviewPeople = itemView.findViewById(R.id.tv_add_review_people);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //数据绑定
        holder.itemView.setTag(position);
        // The tag set just above is rewritten on every bind, so a recycled row reports its current
        // position. Both branches set the icon's visibility, so a recycled row never keeps the
        // first row's hidden icon.
        if (position == 0){
            ((SelectDormitoryClassAdapter.ViewHolder) holder).ivAddReviewPeople.setVisibility(View.GONE);
        }else{
            ((SelectDormitoryClassAdapter.ViewHolder) holder).ivAddReviewPeople.setVisibility(View.VISIBLE);
        }
        // A null list never reaches this line, because getItemCount returns 0 for it and no bind
        // is then requested.
        DepartmentBean departmentBean = listDatas.get(position);
        ((SelectDormitoryClassAdapter.ViewHolder) holder).tvAddReviewPeople.setText(departmentBean.name);

    }

    @Override
    public int getItemCount() {
        if(listDatas != null){
            return listDatas.size();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // The tag is the int position boxed as an Integer, so this cast holds for any bound
            // row. If no listener is set, the click is dropped.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }
    //设置接口
    public interface OnItemClickListener {
        void onItemClick(View v, Integer pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
