/*
 * Binds inspection records to ListView rows. Each row shows the record date and the first check
 * item, with "..." when there are more. Taps on a row's item text or its hidden scope view go to
 * the registered OnEventListener, along with the position and the row's holder. The list is kept
 * by reference, so the owner changes it and calls notifyDataSetChanged.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.contactInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contactInfo.ContactQuInfoListBean;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.Map;

public class ContactQuInfoItemAdapter extends BaseAdapter {

    private Context context ;
    private ArrayList<ContactQuInfoListBean.typeBean> listData;

    private OnEventListener listener;

    public ContactQuInfoItemAdapter(Context context, ArrayList<ContactQuInfoListBean.typeBean> listData) {
        super();
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the row id.
        if (listData != null) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // A row is inflated only when no recycled view is offered. The holder is stored as the
            // view's tag so later binds skip the findViewById lookups.
            view = LayoutInflater.from(context).inflate(R.layout.item_recycler_contactinfo_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ContactQuInfoListBean.typeBean typeBean = listData.get(pos);

        holder.time.setText(Utils.getYearAndDate(typeBean.lastTime));
        // The scope view is always hidden, so onSeeShow2 can only fire if the view is shown
        // elsewhere.
        holder.scope.setVisibility(View.GONE);
        StringBuilder checkItem = new StringBuilder();
        int size = 0 ;
        // 只显示第一个检查项，多于一个时追加省略号
        for(Map.Entry<String, String> map : typeBean.checkItemMap.entrySet()){
            if (size == 0) {
                String value = map.getValue();
                Map jsonObject = (Map) JSONObject.parse(value);
                String item1 = (String) jsonObject.get("checkItem");
                checkItem.append(item1);
            }
            size++;
        }
        if (size > 1) {
            checkItem.append("...");
        }
        holder.type.setText(checkItem);
        // Listeners are set again on every bind because recycled rows would otherwise report the
        // position they were first bound to.
        setListener(holder,pos);

        return view;
    }

    private void setListener(final ViewHolder holder,final int pos) {
        ContactQuInfoListBean.typeBean typeBean = listData.get(pos);

        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeShow(pos,holder);
                }
            }
        });

        holder.scope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSeeShow2(pos,holder);
                }
            }
        });
    }



    /**
     * Caches a row's views. rootView is public so a listener can find anchors in it, as the
     * activity does for its popup.
     */
    public static class ViewHolder {
        public View rootView ;
        private TextView time;
        private TextView type;
        private TextView scope;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.scope = (TextView) rootView.findViewById(R.id.scope);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnEventListener(OnEventListener onEventListener){
        this.listener = onEventListener;
    }

    /**
     * Row tap callbacks: onSeeShow for the check-item text, onSeeShow2 for the scope view.
     */
    public interface OnEventListener {
        void onSeeShow(int pos,ContactQuInfoItemAdapter.ViewHolder viewHolder);
        void onSeeShow2(int pos,ContactQuInfoItemAdapter.ViewHolder viewHolder);
    }
}
