/*
 * Lists pending items in a RecyclerView, each row showing the bean's title, its content and a
 * fixed type label. The hosting screen registers an OnItemClickListener through
 * setOnItemClickListener. Each bound row's container then forwards taps to that listener with the
 * row position, and ignores taps while no listener is set.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.waitdo.WaitDoBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.ellipsize.EllipsizeTextView;

import java.util.ArrayList;

/**
 * @Description: 我的待处理App Adapter
 */
public class MyWaitDealAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; getItemCount treats a null list as empty.
     */
    private ArrayList<WaitDoBean> listDatas;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Receives the position the tapped row had when it was last bound.
     */
    public interface OnItemClickListener{
        void OnItemClick(int position);
    }

        /*
        * 提供给activity/fragment初始化
        *        */

    //2.构造方法初始化集合数据
    public MyWaitDealAdapter(Context context, ArrayList<WaitDoBean> bean) {
        this.listDatas = bean;
        this.context = context;
    }

    /**
     *  加载子条目布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params, and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_wait_deal, parent,false);
        return new ViewHolder(view);
    }

    /**
     *  获取子条目id
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     *  给控件填数据
     */
    @Override
    public  void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        //条目对应的索引位置
        LogUtil.d("main","i::"+position);

        WaitDoBean bean = listDatas.get(position);
        //给子条目赋值
        ViewHolder iHolder = (ViewHolder) holder;
        iHolder.tvMyWaitDealTitle.setText(bean.title);
        iHolder.tvMyWaitDealTitleDesc.setText(bean.content);
        // The type label is the same "other" string for every item, whatever the bean holds.
        iHolder.tvMyWaitDealType.setText(UIUtils.getString(R.string.wait_deal_other));
       // A new click listener is set on each bind, so a recycled row always reports the position
       // it was last bound with. The adapter's listener field is read at tap time, so a listener
       // registered after binding still receives taps.
       iHolder.llMyWaitDeal.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (listener!=null){
                   listener.OnItemClick(position);
               }
           }
       });

    }

    @Override
    public int getItemCount() {
        if(listDatas!=null){
            return listDatas.size();
        }else {
            return 0;
        }
    }

    /**
     * Can be called before or after rows are bound, because each tap looks up the current value.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder   {

        public TextView tvMyWaitDealTitle;
        public EllipsizeTextView tvMyWaitDealTitleDesc;
        public TextView tvMyWaitDealType;
        public LinearLayout llMyWaitDeal;
        public ViewHolder(View view) {
            super(view);
            this.llMyWaitDeal = (LinearLayout) view.findViewById(R.id.ll_my_wait_deal);
            this.tvMyWaitDealTitle = (TextView) view.findViewById(R.id.tv_my_wait_deal_title);
            this.tvMyWaitDealTitleDesc = (EllipsizeTextView) view.findViewById(R.id.tv_my_wait_deal_title_desc);
            this.tvMyWaitDealType = (TextView) view.findViewById(R.id.tv_my_wait_deal_type);
        }



    }
}
