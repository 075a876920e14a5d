/*
 * Binds nearby RemoteDevice entries to item_nearby_bluetooth_device rows in a RecyclerView. Each
 * row shows the battery level, MAC, building with optional classroom, distance in metres, and
 * signal strength as both a level image and a dBm label. Row clicks call the optional
 * OnclickCallBack with the bound position and device.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.devicecontroller.RemoteDevice;
import com.soltera.smartschool.teacher.callback.OnclickCallBack;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.List;

public class BlueToothDeviceNearbyAdapter extends RecyclerView.Adapter<BlueToothDeviceNearbyAdapter.MyHolder> {

    OnclickCallBack callBack;

    List<RemoteDevice> remoteDevices;

    public BlueToothDeviceNearbyAdapter(OnclickCallBack callBack, List<RemoteDevice> remoteDevices){
        this.callBack = callBack;
        this.remoteDevices = remoteDevices;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder = new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_bluetooth_device, parent,false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        final RemoteDevice device = remoteDevices.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.clickcall(position, device);
                }
            }
        });
        // The battery value is used directly as the level of the power image's drawable.
        holder.power.setImageLevel(device.getBattery());
        holder.mac.setText(device.getMac());
        holder.build.setText(device.getBuildingName());
        holder.distance.setText(device.getDistance()+"m");
        int signal = device.getSignal();
        // The colour is reset to black first because only the weakest band sets color_fa, and a
        // recycled holder could otherwise keep that colour.
        holder.signal_tx.setTextColor(UIUtils.getColor(R.color.comm_black));
        // Four bands cover every int: -81 or below gives level 3, -80 to -60 level 2, -59 to -46
        // level 1, and -45 or above level 0. For example, -70 gives level 2 with black text, and
        // -85 gives level 3 in color_fa.
        if(signal <= -81){
            holder.signal.setImageLevel(3);
            holder.signal_tx.setTextColor(UIUtils.getColor(R.color.color_fa));
        }else if(-81 < signal && signal <= -60) {
            holder.signal.setImageLevel(2);
        }else if(-60 < signal && signal <= -46) {
            holder.signal.setImageLevel(1);
        }else if(-45 <= signal){
            holder.signal.setImageLevel(0);
        }
        holder.signal_tx.setText(device.getSignal()+"dBm");
        // The classroom is appended after setText, so a rebound row starts from the plain building
        // name. A null or empty classroom number adds nothing.
        if(device.getClassroomNo() != null && device.getClassroomNo().length()>0){
            holder.build.append("-"+device.getClassroomNo());
        }
    }

    @Override
    public int getItemCount() {
        return remoteDevices.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        ImageView power;
        ImageView signal;
        TextView mac;
        TextView build;
        TextView signal_tx;
        TextView distance;

        public MyHolder(View itemView) {
            super(itemView);
            power = itemView.findViewById(R.id.device_power_img);
            signal = itemView.findViewById(R.id.device_signal_img);
            mac = itemView.findViewById(R.id.device_mac);
            build = itemView.findViewById(R.id.device_build_name);
            signal_tx = itemView.findViewById(R.id.device_signal_txt);
            distance = itemView.findViewById(R.id.device_distance);
        }
    }
}
