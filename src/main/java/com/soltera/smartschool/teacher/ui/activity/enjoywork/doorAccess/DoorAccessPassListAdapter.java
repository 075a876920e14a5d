/*
 * Binds each PassListBean in the activity's list to one row showing time, location, recognition
 * method, a photo or card text, and an in/out marker. The adapter holds the same ArrayList the
 * activity fills, so the activity only calls notifyDataSetChanged after changing it. getView
 * recycles rows through a ViewHolder stored as the view's tag, which is why each bind resets the
 * fields it changes.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.doorAccess;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.doorAccess.PassListBean;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  门禁通行记录
 */

public class DoorAccessPassListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PassListBean> listData;
    public DoorAccessPassListAdapter(Context context,ArrayList<PassListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.listData!=null?this.listData.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.listData!=null?this.listData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return this.listData!=null?position:0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder finalHolder;
        ViewHolder holder = null;
        // Inflates a row only when no recycled view is offered; otherwise it reuses the ViewHolder
        // attached as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_pass_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        finalHolder = holder;
        final PassListBean bean = this.listData.get(position);
        StringBuilder areaBuider = new StringBuilder();
        // Each part except the last ends with " | ", so the text views read as one line of parts.
        finalHolder.tvTime.setText(Utils.getYearAndDateAndTime(bean.time) + " | ");

        // A missing or empty location falls back to a fixed "unbound location" label.
        if(bean.device_location_name != null && !bean.device_location_name.isEmpty()){
            areaBuider.append(bean.device_location_name);
        }else{
            areaBuider.append("未绑定位置");
        }
        finalHolder.tvArea.setText(areaBuider.toString() + " | ");

        // rec_mode picks the row style: 1 face recognition shows the photo, 2 card shows the
        // photourl text in tvStatus, 3 QR code shows neither.
        if(bean.rec_mode == 1){//人脸识别
            finalHolder.tvType.setText("人脸识别");
            finalHolder.tvStatus.setVisibility(View.GONE);
            finalHolder.ivStatus.setVisibility(View.VISIBLE);
            // Loads asynchronously into the row's image view. The default header image shows while
            // loading and on error.
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(bean.photourl))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(finalHolder.ivStatus);
            // Set again on each bind so a recycled row previews its current bean's photo, opened
            // as a one-image list at index 0.
            finalHolder.ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //预览图片
                    List<String> imgUrlList = new ArrayList<>();
                    imgUrlList.add(Utils.replaceImageUrl(bean.photourl));
                    CirclePreImageActivity.startImagePagerActivity(context,1,imgUrlList,0,null,false,false,false);
                }
            });


        }else if(bean.rec_mode == 2){//刷卡识别
            finalHolder.tvType.setText("刷卡识别");
            finalHolder.tvStatus.setVisibility(View.VISIBLE);
            finalHolder.ivStatus.setVisibility(View.GONE);
            // For card swipes the photourl field is shown as text, not loaded as an image.
            finalHolder.tvStatus.setText(bean.photourl);
        }else if(bean.rec_mode == 3){//二维码识别
            finalHolder.tvType.setText("二维码识别");
            finalHolder.tvStatus.setVisibility(View.VISIBLE);
            finalHolder.ivStatus.setVisibility(View.GONE);
            // The status text ends hidden; this call overrides the VISIBLE set two lines above.
            finalHolder.tvStatus.setVisibility(View.GONE);
        }

        // Cleared first because rows are recycled; it stays empty when neither in_door nor
        // out_door is 1.
        finalHolder.tvPassType.setText("");
        if(bean.out_door == 1){
            // QR rows have no status part after the marker, so the trailing separator is left off.
            if(bean.rec_mode == 3){
                finalHolder.tvPassType.setText("出");
            }else{
                finalHolder.tvPassType.setText("出 | ");
            }

            finalHolder.tvPassType.setTextColor(Color.parseColor("#F3C56F"));
        }

        // Checked after out_door, so if both flags are 1 the row shows the entry marker.
        if(bean.in_door == 1){
            if(bean.rec_mode == 3){
                finalHolder.tvPassType.setText("进");
            }else{
                finalHolder.tvPassType.setText("进 | ");
            }

            finalHolder.tvPassType.setTextColor(Color.parseColor("#F3C56F"));
        }
        return convertView;
    }



    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvTime;
        private TextView tvArea;
        private TextView tvType;
        private TextView tvStatus;
        private TextView tvPassType;
        private CircleImageView ivStatus;
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.tvArea = (TextView) rootView.findViewById(R.id.tv_area);
            this.tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
            this.tvType = (TextView) rootView.findViewById(R.id.tv_type);
            this.tvPassType = (TextView) rootView.findViewById(R.id.tv_pass_type);
            this.ivStatus = (CircleImageView) rootView.findViewById(R.id.iv_status);
        }

    }



}
