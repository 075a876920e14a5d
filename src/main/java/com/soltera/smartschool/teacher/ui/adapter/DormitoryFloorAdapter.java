/*
 * Lists dormitory floors in a RecyclerView and highlights one as selected. Each bind stores the
 * position in the row's tag. The adapter is registered as click listener on every row it creates,
 * reads that tag back in onClick and passes it to the OnItemClickListener. selectPos only takes
 * effect on the next bind, so a caller who changes it must also notify the adapter.
 */
package com.soltera.smartschool.teacher.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.bedroom.bean.BedRoomBeanTwo;
import com.soltera.smartschool.teacher.utils.UIUtils;

import java.util.ArrayList;

public class DormitoryFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<BedRoomBeanTwo.FloorsBean> listDatas;

    private Context context;

    /**
     * Starts at 0, so the first floor is highlighted until the caller picks another.
     */
    private int selectPos = 0;

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public DormitoryFloorAdapter(Context context, ArrayList<BedRoomBeanTwo.FloorsBean> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_dormitory_floor, null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // One listener instance serves all rows; the tag set in onBindViewHolder is the only thing
        // that tells rows apart.
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView's default, which reports no stable ids.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set again on every bind because a recycled holder would otherwise report its
        // previous position when clicked.
        holder.itemView.setTag(position);
        BedRoomBeanTwo.FloorsBean announcement = listDatas.get(position);
        ((ViewHolder) holder).tv_dormitory_floor.setText(announcement.getFloorNum() + UIUtils.getString(R.string.floor));
        // The selected floor gets a yellow background with black text; every other floor is reset
        // to white with blue text, so recycled rows lose an old highlight.
        if (selectPos == position) {
            ((ViewHolder) holder).rootview_dormitory_floor.setBackgroundColor(UIUtils.getColor(R.color.comm_yellow));
            ((ViewHolder) holder).tv_dormitory_floor.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else {
            ((ViewHolder) holder).rootview_dormitory_floor.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
            ((ViewHolder) holder).tv_dormitory_floor.setTextColor(UIUtils.getColor(R.color.comm_blue));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (listDatas != null) {
            return listDatas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_dormitory_floor;
        private RelativeLayout rootview_dormitory_floor;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_dormitory_floor = (TextView) itemView.findViewById(R.id.tv_dormitory_floor);
            rootview_dormitory_floor = (RelativeLayout) itemView.findViewById(R.id.rootview_dormitory_floor);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is always the Integer set in onBindViewHolder; tapping the third row, for
            // example, passes 2.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Integer position);
    }
}
