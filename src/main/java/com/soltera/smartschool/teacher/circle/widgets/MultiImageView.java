/*
 * Rebuilds a vertical stack of horizontal rows on each setList call, with one square cell per
 * picture, and loads each picture's url into its cell through Glide. Every row has a weight sum of
 * 3, so a cell's width does not depend on how many cells share its row; the column count only
 * decides where a new row starts. A tap on a picture reaches the listener with that picture's
 * index in the list.
 */
package com.soltera.smartschool.teacher.circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.lib.widget.SquareItemLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.circle.bean.PhotoInfo;
import com.soltera.smartschool.teacher.utils.Utils;

import java.util.List;

/**
 * 多图布局: the pictures of a post as square cells, three to a row (two for four pictures, one
 * picture at two thirds of the width); a tap reports the cell and the picture's index.
 */
public class MultiImageView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<PhotoInfo> list) {
        // Old cells are removed first, so a null or empty list leaves the view empty.
        removeAllViews();
        if (list == null || list.isEmpty()) return;
        // For example, 5 pictures give 3 columns: indexes 0 to 2 fill row one and 3 to 4 sit in
        // row two, leaving its last third blank. 4 pictures give 2 columns, so two rows of two
        // cells.
        int columns = list.size() == 1 ? 1 : list.size() == 4 ? 2 : 3;
        int gap = Utils.dip2px(3);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // Index 0 always opens a row, so row is set before the first cell is added to it.
            if (i % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(3);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            SquareItemLayout cell = new SquareItemLayout(getContext());
            // A lone picture takes weight 2 of the row's 3, which is two thirds of the width;
            // every other cell takes 1, a third. The same gap is applied as a margin on all four
            // sides of each cell.
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, columns == 1 ? 2 : 1);
            lp.setMargins(gap, gap, gap, gap);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(cell, lp);
            // A final copy of the index is captured so each click reports its own picture. The
            // view passed on is the ImageView, not the square cell.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
                }
            });
            // Shows the gray_bg colour until the picture arrives. DiskCacheStrategy.ALL keeps both
            // the source and the resized image in the disk cache.
            Glide.with(getContext()).load(list.get(i).url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.gray_bg).centerCrop().into(imageView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
