/*
 * Shows department names from OrganizesBean items in a RecyclerView and reports row taps through
 * an optional OnItemClickListener. Each row's position is stored as its view tag when it is bound.
 * The single adapter-level click handler reads that tag back to tell the listener which row was
 * tapped.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.assistant.OrganizesBean;

import java.util.ArrayList;

public class AddReviewPeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private ArrayList<OrganizesBean> listDatas;

    public AddReviewPeopleAdapter(Context context, ArrayList<OrganizesBean> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  View.inflate(parent.getContext(), R.layout.item_add_review_people, null);
        ViewHolder holder = new ViewHolder(view);
        // The adapter itself is the click handler for every row, so one listener instance serves
        // all holders.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The tag is refreshed on every bind, so a recycled row reports the position it now shows,
        // not the one it was created for.
        holder.itemView.setTag(position);
        // The first row hides the icon and every other row shows it. Both branches are needed
        // because holders are reused across positions.
        if(position == 0){
            ((ViewHolder)holder).ivAddReviewPeople.setVisibility(View.GONE);
        }else{
            ((ViewHolder)holder).ivAddReviewPeople.setVisibility(View.VISIBLE);
        }
        ((ViewHolder)holder).tvAddReviewPeople.setText(listDatas.get(position).department_name);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list rather than a crash.
        if(listDatas != null)
            return listDatas.size();
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAddReviewPeople;
        private TextView tvAddReviewPeople;

        public ViewHolder(View view) {
            super(view);
            ivAddReviewPeople = view.findViewById(R.id.iv_add_review_people);
            tvAddReviewPeople = view.findViewById(R.id.tv_add_review_people);
        }

    }

    public interface OnItemClickListener{
        void onItemClick(View view, Integer position);
    }

    private OnItemClickListener listener;



    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }


    @Override
    public void onClick(View v) {
        // Taps that arrive before a listener is set are ignored.
        if(listener!=null){
            //注意这里使用getTag方法获取position
            listener.onItemClick(v,(Integer)v.getTag());
        }
    }

}
