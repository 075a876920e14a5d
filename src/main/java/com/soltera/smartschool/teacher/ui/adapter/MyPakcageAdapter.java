/*
 * Shows one RecyclerView card per package, plus one trailing buy card when there are fewer than
 * three packages. getItemCount, isNewView and getItemViewType all apply the same size-below-three
 * rule, so the extra position maps to TYPE_NEW and onCreateViewHolder inflates ViewHolderNew for
 * it. onBindViewHolder fills only ViewHolder cards and leaves the buy card exactly as inflated.
 * Each package card shows the name, a time line and an arc progress, and "包时" packages also show a
 * device-count row.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.circleprogress.ArcProgress;

import java.util.ArrayList;

/**
 * @Description: 套餐的adapter
 */
public class MyPakcageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; its size sets both the item count and the position of the buy card.
     */
    private ArrayList<EffectPackageBean> listDatas;
    private Context context;

    //2.构造方法初始化集合数据
    public MyPakcageAdapter(Context context, ArrayList<EffectPackageBean> beans) {
        listDatas = beans;
        this.context = context;
    }

    /**
     *  加载子条目布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_NORMAL gets the package card layout, and any other type (TYPE_NEW) gets the buy
        // card layout.
        if(viewType==TYPE_NORMAL){
            View view = View.inflate(parent.getContext(), R.layout.item_main_package,null);
            return new ViewHolder(view);
        }else {
            View view = View.inflate(parent.getContext(), R.layout.item_main_buy_new_package,null);
            return new ViewHolderNew(view);
        }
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The buy card carries no data, so only package holders are bound. This check also keeps
        // listDatas.get from being called with the position equal to size.
        if(holder instanceof ViewHolder){

        //条目对应的索引位置
            LogUtil.d("main","i::"+position);
            EffectPackageBean bean = listDatas.get(position);
            //给子条目赋值
            ViewHolder iHolder = (ViewHolder) holder;
            //套餐
            iHolder.tv_main_package_capacity.setText(bean.name);
            // Status 2 counts as active and gives a red arc showing bean.percent with a "%"
            // suffix. Any other status gives a blue arc with empty progress text and the wait-use
            // suffix.
            if(bean.status==2){
                //套餐已激活
                //包时套餐
                if("包时".equals(bean.type)){
                    iHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_capacity_end_time) + Utils.setStyleTime(bean.endTime+""));
                }else {//参考百分比
            iHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_capacity_end_time) + UIUtils.getString(R.string.cottoncondy_package_refrence_percent));
        }

                //环形进度条用量
                iHolder.progress_main_package_progress.setUnfinishedStrokeColor(UIUtils.getColor(R.color.comm_four_red));
                iHolder.progress_main_package_progress.setFinishedStrokeColor(UIUtils.getColor(R.color.comm_red));
                iHolder.progress_main_package_progress.setTextColor(UIUtils.getColor(R.color.comm_red));
                iHolder.progress_main_package_progress.setProgress(bean.percent + "");
                iHolder.progress_main_package_progress.setSuffixText("%");
            }else {//未激活
                //套餐失效时间
                if (TextUtils.isEmpty(bean.expiredTime)) {
                    iHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_expired_time) + UIUtils.getString(R.string.effect_package_foever));

                } else {
                    iHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_expired_time) + bean.expiredTime);
                }
                //等待使用套餐
                iHolder.progress_main_package_progress.setUnfinishedStrokeColor(UIUtils.getColor(R.color.comm_auxiliary_four_blue));
                iHolder.progress_main_package_progress.setFinishedStrokeColor(UIUtils.getColor(R.color.comm_auxiliary_blue));
                iHolder.progress_main_package_progress.setTextColor(UIUtils.getColor(R.color.comm_auxiliary_blue));
                iHolder.progress_main_package_progress.setProgress("");
                iHolder.progress_main_package_progress.setSuffixText(UIUtils.getString(R.string.cottoncondy_package_wait_use));

            }
            //是否包时套餐
            if("包时".equals(bean.type)){
                iHolder.ll_main_private_extra_bind_device.setVisibility(View.VISIBLE);
                // bind 1 selects the bind-device labels, and any other value selects the
                // usable-device labels. In both cases an active package shows shareNum minus
                // deviceNum (5 shared and 2 in use shows "3"), and a non-active one shows
                // shareNum.
                if(bean.bind==1){
                    //绑定设备
                    if(bean.status==2){

                        iHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_extra_bind_device));
                        iHolder.tv_main_package_extra_bind_device.setText((bean.shareNum-bean.deviceNum)+"");
                    }else {
                        iHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_bind_device));
                        iHolder.tv_main_package_extra_bind_device.setText(bean.shareNum+"");
                    }

                }else {
                    if(bean.status==2){
                        iHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_extra_useable_device));
                        iHolder.tv_main_package_extra_bind_device.setText((bean.shareNum-bean.deviceNum)+"");
                    }else {
                        iHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_userable_device));
                        iHolder.tv_main_package_extra_bind_device.setText((bean.shareNum)+"");
                    }
                }
            }else {
                iHolder.ll_main_private_extra_bind_device.setVisibility(View.GONE);
            }
        }



    }

    @Override
    public int getItemCount() {

        // With fewer than three packages, one slot is added for the buy card: two packages give a
        // count of 3, and position 2 is the buy card. Three or more packages get no buy card.
        if(listDatas.size()<3){
            return listDatas.size()+1;
        }else {
            return listDatas.size();
        }
    }


    /**
     * View type codes; they only need to differ from each other.
     */
    private static final int TYPE_NEW =0 ;
    private static final int TYPE_NORMAL =1 ;
    //是不是特殊的view
    public boolean isNewView(int position){
        // True only for the slot just past the last package, and only while the list has fewer
        // than three packages.
        return listDatas.size()<3&&position==listDatas.size();
    }
    //获取item view类型
    @Override
    public int getItemViewType(int position) {
        if(isNewView(position)){//新增条目布局buy_new_package
            return TYPE_NEW;
        }else{
            return TYPE_NORMAL;
        }
    }

    /**
     * Holder for the buy card; it caches no views because nothing is bound to it.
     */
    public static class ViewHolderNew extends  RecyclerView.ViewHolder{
        public ViewHolderNew(View view) {
            super(view);
        }
    }

    /**
     * Caches a package card's views. The fields are private but are still read directly by the
     * enclosing adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_main_package_capacity;
        private final TextView tv_main_package_end_time;
        private final TextView tv_main_package_extra_bind_device;
        private final TextView tv_main_private_extra_bind_device_tip;
        private final LinearLayout ll_main_private_extra_bind_device;
        private final ArcProgress progress_main_package_progress;

        public ViewHolder(View view) {
            super(view);
            this.tv_main_package_capacity = (TextView) view.findViewById(R.id.tv_main_package_capacity);
            this.tv_main_package_end_time = (TextView) view.findViewById(R.id.tv_main_package_end_time);
            this.tv_main_package_extra_bind_device = (TextView) view.findViewById(R.id.tv_main_package_extra_bind_device);
            this.tv_main_private_extra_bind_device_tip = (TextView) view.findViewById(R.id.tv_main_private_extra_bind_device_tip);
            this.ll_main_private_extra_bind_device = (LinearLayout) view.findViewById(R.id.ll_main_private_extra_bind_device);
            this.progress_main_package_progress = (ArcProgress) view.findViewById(R.id.progress_main_package_progress);
        }
    }
}
