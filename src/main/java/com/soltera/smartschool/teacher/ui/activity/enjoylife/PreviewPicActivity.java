/*
 * Swipeable preview of the pictures passed as the "pics" string list extra, opened at index "pos"
 * (default 0); PreviewPicAdapter builds the pages.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.ui.adapter.PreviewPicAdapter;

import java.util.ArrayList;

public class PreviewPicActivity extends Activity{
    private ViewPager viewpager_preview_pic;

    private ArrayList<String> mPics;
    private PreviewPicAdapter mPreviewPicAdapter;
    private int mPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pic);
        initView();
        initData();
        initListener();
    }



    private void initView(){
        viewpager_preview_pic = (ViewPager) findViewById(R.id.viewpager_preview_pic);
    }

    private void initData(){
        mPos = getIntent().getIntExtra("pos",0);
        mPics = getIntent().getStringArrayListExtra("pics");
        // Measures the pager with both specs 0, that is unspecified mode with no size, before the
        // adapter is set.
        viewpager_preview_pic.measure(0, 0);
        // Leaves 50 pixels between neighbouring pages.
        viewpager_preview_pic.setPageMargin(50);
        mPreviewPicAdapter = new PreviewPicAdapter(this, mPics);
        viewpager_preview_pic.setAdapter(mPreviewPicAdapter);
        viewpager_preview_pic.setCurrentItem(mPos);

    }

    private void initListener(){
    }

}
