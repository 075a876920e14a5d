/*
 * Lists students with their scores under a header row and lets the teacher edit each score through
 * EnterGradeDialog. getCount adds one row for the header whenever the list has students, so every
 * student index is the position minus one in getItem and getView. getView fills the header from
 * string resources and each student row from its bean. A click on a grade opens the dialog, and
 * its save callback writes the new result into that same bean and redraws the list. setCheck makes
 * the grade cells read-only, but it does not redraw, so the change shows on the next getView pass.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.gradeEnter.EnterGradeStudentBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.dialog.EnterGradeDialog;

import java.util.List;

public class EnterGradeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list, kept by reference; null and empty both give zero rows.
     */
    private List<EnterGradeStudentBean.ListBean> listDatas;
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    /**
     * When true, student grade cells are disabled and lose their gray background, so they take no
     * clicks and cannot open the dialog.
     */
    private boolean isCheck = false;

    public EnterGradeAdapter(Context context, List<EnterGradeStudentBean.ListBean> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    /**
     * Swaps the backing list and redraws; edits made later through the dialog land in the objects
     * of this new list.
     */
    public void setListDatas(List<EnterGradeStudentBean.ListBean> list) {
        listDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Takes effect only when getView next runs, because no redraw is requested here.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Returns the live list, so a caller can read the results set through the dialog.
     */
    public List<EnterGradeStudentBean.ListBean> getListDatas() {
        return listDatas;
    }

    @Override
    public int getCount() {
        // A header row is counted only when there is at least one student: three students give
        // four rows, while an empty list gives none, so no lone header is shown.
        if (listDatas != null) {
            if (listDatas.size() > 0) {
                return listDatas.size() + 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listDatas != null) {
            // Row 0 is the header and holds no student.
            return position == 0 ? null : listDatas.get(position - 1);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listDatas != null) {
            // The position serves as the id, header row included.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            //找到view
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enter_grade, null, false);
            //创建viewHolder
            holder = new ViewHolder(convertView);
            //把holder和view绑定
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Header and student rows are recycled separately by view type, and the header sets its own
        // grade colour.
        if (getItemViewType(position) == TYPE_HEADER) {
            holder.tv_item_comm_name.setText(UIUtils.getString(R.string.name));
            holder.tv_item_comm_grade.setText(UIUtils.getString(R.string.grade));
            holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else {
            // Position 1 maps to index 0; the bean is final so the click listener below can
            // capture it.
            final EnterGradeStudentBean.ListBean scoreDetailBean = listDatas.get(position - 1);
            holder.tv_item_comm_name.setText(scoreDetailBean.getStudent_name());
            holder.tv_item_comm_grade.setText(conversionFraction(scoreDetailBean.getResult()));
            holder.tv_item_comm_grade.setTextColor(UIUtils.getColor(R.color.text2));
            // Both branches set enabled state and background, so a recycled row never keeps the
            // mode of its previous bind.
            if (isCheck) {
                holder.tv_item_comm_grade.setEnabled(false);
                holder.tv_item_comm_grade.setBackground(null);
            } else {
                holder.tv_item_comm_grade.setEnabled(true);
                holder.tv_item_comm_grade.setBackground(ContextCompat.getDrawable(context, R.drawable.background_tv_enter_grade_gray));
            }
            // A new listener is set on each bind, so a recycled view always edits the student it
            // currently shows.
            holder.tv_item_comm_grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EnterGradeDialog(context).builder().setCancelable(true).setmTvStudentName(scoreDetailBean.getStudent_name())
                            .setSaveButton(new EnterGradeDialog.OnSaveListener() {
                                @Override
                                public void onSave(double result) {
                                    // The bean is changed in place, so the backing list and
                                    // getListDatas see the new score before the redraw.
                                    scoreDetailBean.setResult(result);
                                    notifyDataSetChanged();
                                }
                            }).show();
                }
            });
        }
        return convertView;
    }

    /**
     * Turns a stored result into display text: the codes 1000 to 1003 become the matching status
     * strings, -1 becomes empty, and any other value goes through Java's double-to-string, so 85
     * shows as "85.0".
     */
    private String conversionFraction(double fraction) {
        if (fraction == 1000) return UIUtils.getString(R.string.violation);
        if (fraction == 1001) return UIUtils.getString(R.string.absentee);
        if (fraction == 1002) return UIUtils.getString(R.string.stop_the_test);
        if (fraction == 1003) return UIUtils.getString(R.string.suspend_the_test);
        if (fraction == -1) return "";
        return fraction + "";
    }

    /**
     * Holds the name and grade text views, found once when a row is inflated and reused through
     * the view tag.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_comm_name;
        public TextView tv_item_comm_grade;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_comm_name = (TextView) rootView.findViewById(R.id.tv_item_comm_name);
            this.tv_item_comm_grade = (TextView) rootView.findViewById(R.id.tv_item_comm_grade);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 is the header; every later row is a student.
        return position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both values getItemViewType returns, TYPE_HEADER and TYPE_NORMAL.
        return 2;
    }

}
