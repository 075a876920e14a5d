/*
 * Binds a list of ContactsBean records to rows of a RecyclerView showing name, phone, an avatar
 * loaded through Glide, a reward/punishment badge and a leave marker. onCreateViewHolder inflates
 * item_contact and the ViewHolder caches its child views. onBindViewHolder fills them from the
 * item at the position and attaches click and long-click handlers that pass the bound bean to
 * whichever listener the caller registered through the three setters. The list is shared by
 * reference with the caller, and setDatas only swaps that reference, so the caller must notify the
 * adapter after changing or replacing it.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.contacts.ContactsBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    /**
     * Held by reference, not copied. It may be null, in which case getItemCount reports 0, but
     * onBindViewHolder expects it to be non-null once rows exist.
     */
    protected ArrayList<ContactsBean> mDatas;

    public ContactAdapter(Context mContext, ArrayList<ContactsBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContactsBean> getDatas() {
        return mDatas;
    }

    /**
     * Returns this so calls can chain, e.g. adapter.setDatas(list).notifyDataSetChanged(); no
     * change notification happens here.
     */
    public ContactAdapter setDatas(ArrayList<ContactsBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ContactsBean contactsBean = mDatas.get(position);
        holder.tv_contacts_contact.setText(contactsBean.real_name);
        holder.tv_contacts_phone.setText(contactsBean.phone);

        // The badge is chosen from the punish and reward flags: punish alone shows the punishment
        // label on the leave-style block, and reward alone shows the reward label on the success
        // block. With neither flag the badge is hidden, which also clears a badge left over from a
        // recycled row.
        if (contactsBean.punish&&!contactsBean.reward){
            holder.tv_contacts_rp_status.setText("处分");
            holder.tv_contacts_rp_status.setBackgroundResource(R.drawable.contact_item_leave_block);
            holder.tv_contacts_rp_status.setVisibility(View.VISIBLE);
        }else if (!contactsBean.punish&&contactsBean.reward){
            holder.tv_contacts_rp_status.setText("奖励");
            holder.tv_contacts_rp_status.setBackgroundResource(R.drawable.contact_item_success_block);
            holder.tv_contacts_rp_status.setVisibility(View.VISIBLE);
        }else if (contactsBean.punish&&contactsBean.punish){
            holder.tv_contacts_rp_status.setText("奖励/处分");
            holder.tv_contacts_rp_status.setBackgroundResource(R.drawable.contact_item_leave_block);
            holder.tv_contacts_rp_status.setVisibility(View.VISIBLE);
        }else {
            holder.tv_contacts_rp_status.setVisibility(View.GONE);
        }
        // The leave marker shows whenever size is positive; 0 or a negative value hides it.
        if (contactsBean.size>0){
            holder.tv_contacts_leave.setVisibility(View.VISIBLE);
        }else {
            holder.tv_contacts_leave.setVisibility(View.GONE);
        }
        // Tagging the avatar with the URL this row wants lets the asynchronous Glide callbacks
        // below check that the holder has not since been rebound to another contact before they
        // draw into it.
        holder.iv_contacts_Avatar.setTag(contactsBean.head_img);

        // Loads the image as a Bitmap into a SimpleTarget instead of directly into the ImageView,
        // so each result passes through the tag check. The URL first goes through
        // Utils.replaceImageUrl.
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(contactsBean.head_img)).asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        holder.iv_contacts_Avatar.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Drops the bitmap if the tag now belongs to a different contact. A null
                        // tag also drops it, so a contact with a null head_img never gets a loaded
                        // bitmap here.
                        if (holder.iv_contacts_Avatar.getTag() != null && holder.iv_contacts_Avatar.getTag().equals(contactsBean.head_img)) {
                            holder.iv_contacts_Avatar.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // This is a null-safe comparison: with a null head_img, the default header
                        // is set only if the tag is also null.
                        if (contactsBean.head_img == null ? holder.iv_contacts_Avatar.getTag() == null : contactsBean.head_img.equals(holder.iv_contacts_Avatar.getTag())) {
                            holder.iv_contacts_Avatar.setImageResource(R.mipmap.default_header);
                        }
                    }

                });
        //电话条目长按事件
        holder.tv_contacts_phone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClickPhone(contactsBean,holder.tv_contacts_phone);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        //电话条目短按事件
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at click time, so registering one after the rows are bound
                // still takes effect. A null listener makes the click do nothing.
                if (clickPhoneListener != null) {
                    clickPhoneListener.onClickPhone(contactsBean,holder.tv_contacts_phone);
                }
            }
        });
        //更多信息短按事件
        holder.tv_contacts_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInfoListener != null) {
                    clickInfoListener.onClickInfo(contactsBean,holder.tv_contacts_info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding makes no findViewById calls.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_contacts_contact, tv_contacts_phone,tv_contacts_leave,tv_contacts_rp_status;
        ImageView iv_contacts_Avatar,tv_contacts_info;
        View content;

        public ViewHolder(View view) {
            super(view);
            tv_contacts_contact = (TextView) view.findViewById(R.id.tv_contacts_contact);
            tv_contacts_phone = (TextView) view.findViewById(R.id.tv_contacts_phone);
            iv_contacts_Avatar = (ImageView) view.findViewById(R.id.iv_contacts_Avatar);
            content = view.findViewById(R.id.content);
            tv_contacts_leave = (TextView) view.findViewById(R.id.tv_contacts_leave);
            tv_contacts_rp_status = (TextView) view.findViewById(R.id.tv_contacts_rp_status);
            tv_contacts_info = (ImageView) view.findViewById(R.id.tv_contacts_info);
        }

    }
    private OnLongClickPhoneListener listener;

    public void setLongClickPhoneListener(OnLongClickPhoneListener listener) {
        this.listener = listener;
    }
    private OnClickPhoneListener clickPhoneListener;
    public void setClickPhoneListener(OnClickPhoneListener clickPhoneListener) {
        this.clickPhoneListener = clickPhoneListener;
    }
    private OnClickInfoListener clickInfoListener;
    public void setClickInfoListener(OnClickInfoListener clickInfoListener) {
        this.clickInfoListener = clickInfoListener;
    }



    /**
     * Each callback receives the bound bean plus the view that was touched.
     */
    public interface OnClickInfoListener {
        public void onClickInfo(ContactsBean contactsBean, ImageView v);
    }

    public  interface OnClickPhoneListener{
        public void onClickPhone(ContactsBean contactsBean, TextView v);
    }

    public interface OnLongClickPhoneListener {
        public void onLongClickPhone(ContactsBean contactsBean, TextView v);
    }

}
