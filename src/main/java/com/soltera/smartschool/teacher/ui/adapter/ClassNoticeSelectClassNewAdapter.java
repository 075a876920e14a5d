/*
 * The RecyclerView counterpart of the select-class list shows one row per TeacherClassBean with
 * its class name. The row at selectPos is blue, the others are black, and the divider is hidden on
 * the last row. Clicking a row passes its position and bean to the OnclickCallBack given at
 * construction. The adapter never changes selectPos on a click. The highlight moves only when
 * setSelectPos is called and the adapter is then notified.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.schedule.TeacherClassBean;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class ClassNoticeSelectClassNewAdapter extends RecyclerView.Adapter<ClassNoticeSelectClassNewAdapter.MyViewHolder> {

    OnclickCallBack callBack;
    private List<TeacherClassBean> listDatas;
    private int selectPos = 0;//最初选中的位置

    public ClassNoticeSelectClassNewAdapter(List<TeacherClassBean> listDatas, OnclickCallBack callBack) {
        super();
        this.listDatas = listDatas;
        this.callBack = callBack;
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * The row is inflated against the parent with attachToRoot set to false. That way it gets
     * layout params from the RecyclerView, which still does the attaching itself.
     */
    @Override
    public ClassNoticeSelectClassNewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_class_notice_select_class, parent, false));
    }

    @Override
    public void onBindViewHolder(ClassNoticeSelectClassNewAdapter.MyViewHolder holder, int position) {
        final TeacherClassBean teacherClassBean = listDatas.get(position);
        holder.tv_class.setText(teacherClassBean.className);

        // Both colours are set explicitly because a recycled holder may still show the blue from
        // an earlier selected position.
        if (getSelectPos() == position) {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_blue));
        } else {
            holder.tv_class.setTextColor(UIUtils.getColor(R.color.comm_black));
        }

        // The last row hides its divider; with 3 classes, only position 2 has none.
        if (position == (listDatas.size() - 1)) {
            holder.view_class_line.setVisibility(View.GONE);
        } else {
            holder.view_class_line.setVisibility(View.VISIBLE);
        }
        // The handler captures the position and bean at bind time, and a null callBack makes the
        // click do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.clickcall(position, teacherClassBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 items.
        return listDatas != null && listDatas.size() > 0 ? listDatas.size() : 0;
    }


    /**
     * As a non-static inner class, each holder keeps a reference to the adapter that created it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView tv_class;
        public View view_class_line;

        public MyViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.tv_class = rootView.findViewById(R.id.tv_class);
            this.view_class_line = this.rootView.findViewById(R.id.view_class_line);
        }

    }
}
