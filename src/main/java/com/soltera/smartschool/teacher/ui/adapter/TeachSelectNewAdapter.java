/*
 * Shows a single-choice list of ContactTeachListBean names. The entry at selectPos is drawn in
 * blue and all others in black, and the divider under the last row is hidden. Taps only report the
 * position and bean to the callback. The adapter never changes selectPos itself, so the caller
 * must call setSelectPos and then refresh the list for the highlight to move.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactTeachListBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class TeachSelectNewAdapter extends RecyclerView.Adapter<TeachSelectNewAdapter.MyViewHolder> {

    private List<ContactTeachListBean> listDatas;
    /**
     * Starts at 0, so the first row is highlighted until the caller sets another position.
     */
    private int selectPos = 0;
    OnclickCallBack callBack;
    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Stores the value only and does not notify the RecyclerView, so rows already on screen keep
     * their old colors until they are rebound.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public TeachSelectNewAdapter(List<ContactTeachListBean> listDatas, OnclickCallBack callBack) {
        this.listDatas = listDatas;
        this.callBack=callBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list_class, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ContactTeachListBean teacherClassBean= listDatas.get(position);
        holder.tv_class.setText(teacherClassBean.name);
        if (getSelectPos() == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        }else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }
        // The last row hides its divider. For example, with 4 entries only position 3 hides it.
        if (position==listDatas.size()-1) {
            holder.view_class_line.setVisibility(View.GONE);
        } else {
            holder.view_class_line.setVisibility(View.VISIBLE);
        }
        // The listener captures the position and bean from bind time, and it is set on the whole
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack!=null){
                    callBack.clickcall(position,teacherClassBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never called on a missing
        // list.
        if (listDatas!=null&&listDatas.size()>0){
          return listDatas.size();
        }else {
           return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_class;
        public View view_class_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tv_class = (TextView) this.rootView.findViewById(R.id.tv_class);
            view_class_line = this.rootView.findViewById(R.id.view_class_line);
        }
    }
}
