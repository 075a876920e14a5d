package com.soltera.smartschool.teacher.view.photo;

import android.content.Context;

import com.soltera.smartschool.teacher.bean.base.BottomDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of actions named by BottomDataBean.str; shows itself when made and reports the
 * tapped action's place counted from 1 (not its type).
 */
public class BottomStyleDialog extends SheetDialog {

    private OnClickItemListener listener;

    public BottomStyleDialog(Context context, ArrayList<BottomDataBean> items) {
        super(context, names(items));
    }

    private static List<String> names(List<BottomDataBean> items) {
        List<String> names = new ArrayList<>();
        for (BottomDataBean b : items) {
            names.add(b.str);
        }
        return names;
    }

    public void setOnclickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    void onItem(int which) {
        if (listener != null) {
            listener.onClick(which);
        }
    }

    public interface OnClickItemListener {
        void onClick(int which);
    }
}
