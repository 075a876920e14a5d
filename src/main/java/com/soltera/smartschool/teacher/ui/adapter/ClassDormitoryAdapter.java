/*
 * Binds a RecyclerView of dormitory entries (BedRoomBeanThree.ListBean). Each row shows a room
 * number, a name, a selection highlight and a sign-in status badge. The adapter holds the list
 * reference it was given, setDatas swaps that reference, and getItemCount treats a null list as
 * empty. Each bind installs a click handler on the content view that reports the bound bean and
 * position to the OnClickItemListener. The listener is read when the click happens, so it can be
 * set after rows are bound.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanThree;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassDormitoryAdapter extends RecyclerView.Adapter<ClassDormitoryAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ArrayList<BedRoomBeanThree.ListBean> mDatas;
    private OnClickItemListener listener;

    public ClassDormitoryAdapter(Context mContext, ArrayList<BedRoomBeanThree.ListBean> datas) {
        this.mContext = mContext;
        this.mDatas = datas;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public List<BedRoomBeanThree.ListBean> getDatas() {
        return mDatas;
    }

    /**
     * Only the reference is replaced, so RecyclerView redraws nothing until the caller sends a
     * notify call. It returns this so calls can be chained.
     */
    public ClassDormitoryAdapter setDatas(ArrayList<BedRoomBeanThree.ListBean> data) {
        this.mDatas = data;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_class_dormitory, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BedRoomBeanThree.ListBean bedBean = mDatas.get(position);
        // Concatenating with "" makes the argument a String whatever getRoomNo returns, so the
        // String overload of setText is the one called.
        holder.tv_dormitory_number.setText(bedBean.getRoomNo() + "");
        holder.tv_dormitory_name.setText(bedBean.getRealName());

        // The background is set in both branches because holders are reused; without the else, a
        // recycled holder would keep the previous row's highlight.
        if (bedBean.isSelect()) {
            holder.content.setBackgroundColor(UIUtils.getColor(R.color.stroke_bg));
        } else {
            holder.content.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
        }

        // Status codes 0 to 4 each set a label and a matching background drawable: 0 not signed
        // in, 1 signed in, 2 on leave, 3 late, and 4 away too long. Code 3 appends the minutes
        // from getSignLength, so 15 gives "晚签到｜15分钟". Any other code has no case, so the badge
        // keeps whatever text and background the recycled holder last showed.
        switch (bedBean.getSignStatus()) {
            case 0:
                holder.status.setText("未签到");
                holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_weigui));
                break;
            case 1:
                holder.status.setText("已签到");
                holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_yigui));
                break;
            case 2:
                holder.status.setText("请假");
                holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_qingjia));
                break;
            case 3:
                holder.status.setText("晚签到｜"+bedBean.getSignLength()+"分钟");
                holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_wangui));
                break;
            case 4:
                holder.status.setText("超长未归");
                holder.status.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.bedroom_shape_chaochang));
                break;

        }

        // A new handler is created on every bind and captures this row's bean and the position at
        // bind time. When no listener is set, a click does nothing.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickItem(bedBean, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dormitory_Avatar;
        TextView tv_dormitory_number;
        TextView tv_dormitory_name;
        TextView status;
        View content;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_dormitory_name = (TextView) itemView.findViewById(R.id.tv_dormitory_name);
            tv_dormitory_number = (TextView) itemView.findViewById(R.id.tv_dormitory_number);
            iv_dormitory_Avatar = itemView.findViewById(R.id.iv_dormitory_Avatar);
            content = itemView.findViewById(R.id.content);
            status = itemView.findViewById(R.id.student_status);
        }


    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClickItem(BedRoomBeanThree.ListBean bedBean, int position);
    }

}
