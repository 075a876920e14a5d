/*
 * Binds a list of RemoteDevice entries to item_all_bluetooth_device rows in a RecyclerView,
 * showing a battery image level, MAC, building with optional classroom and an update date. Row
 * clicks go to the optional OnclickCallBack with the bound position and device.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BlueToothDeviceAllAdapter extends RecyclerView.Adapter<BlueToothDeviceAllAdapter.MyHolder>{

    OnclickCallBack callBack;

    List<RemoteDevice> remoteDevices;

    public BlueToothDeviceAllAdapter(OnclickCallBack callBack,List<RemoteDevice> remoteDevices){
        this.callBack = callBack;
        this.remoteDevices = remoteDevices;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder = new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_bluetooth_device, parent,false));
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        final RemoteDevice device = remoteDevices.get(position);

        // The listener captures position and device at bind time and is replaced on every rebind,
        // so a row reports the data it was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack != null){
                    callBack.clickcall(position, device);
                }
            }
        });

        // The residual value is cast to int, dropping any fraction, and becomes the level of
        // device_power_img's drawable.
        holder.power.setImageLevel((int)device.getElecResidual());
        holder.mac.setText(device.getMac());
        holder.build.setText(device.getBuildingName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The value is passed to Date(long), so it is read as milliseconds since the epoch and
        // printed as year-month-day in the default time zone.
        holder.time.setText(sdf.format(new Date(device.getElecUpdateTime())));

        // setText above resets the building text first, so recycled rows do not pile up suffixes.
        if(device.getClassroomNo() != null && device.getClassroomNo().length()>0){
            holder.build.append("-"+device.getClassroomNo());
        }
    }

    @Override
    public int getItemCount() {
        return remoteDevices.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView power;
        TextView mac;
        TextView build;
        TextView time;

        public MyHolder(View itemView) {
            super(itemView);
            power = itemView.findViewById(R.id.device_power_img);
            mac = itemView.findViewById(R.id.device_mac);
            build = itemView.findViewById(R.id.device_build_name);
            time = itemView.findViewById(R.id.device_time);
        }
    }

}
