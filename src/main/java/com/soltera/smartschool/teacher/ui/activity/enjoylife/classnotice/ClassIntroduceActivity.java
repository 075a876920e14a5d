/*
 * Shows a class's image, name and description read-only, taken from a ClassBean passed in the
 * launching intent under the key "bean". onCreate binds views, then fills them from the bean, then
 * sets listeners, and the filling step needs the views already found. The image arrives later
 * through an asynchronous Glide callback. Click handling and listener setup only defer to
 * BaseActivity.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoylife.classnotice;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.classes.ClassBean;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.cycleview.CircleImageView;

import java.io.Serializable;

/**
 * 功能：班级介绍页面
 */

public class ClassIntroduceActivity extends BaseActivity {

    private RelativeLayout rlModifyClassIntroduceHeader;
    private CircleImageView ivModifyClassIntroduceHeader;
    private TextView tvModifyClassIntroduceClass;
    private LinearLayout llModifyClassIntroduce;
    private TextView tvModifyClassIntroduceTip;
    private TextView etModifyClassIntroduceContent;
    /**
     * This is set once in initParams from the intent extra and read for every displayed field.
     */
    private ClassBean mClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_introduce);
        initViews();
        // This must run after initViews, because it writes into the views that initViews looks up.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rlModifyClassIntroduceHeader = (RelativeLayout) findViewById(R.id.rl_modify_class_introduce_header);
        ivModifyClassIntroduceHeader = (CircleImageView) findViewById(R.id.iv_modify_class_introduce_header);
        tvModifyClassIntroduceClass = (TextView) findViewById(R.id.tv_modify_class_introduce_class);

        llModifyClassIntroduce = (LinearLayout) findViewById(R.id.ll_modify_class_introduce);
        tvModifyClassIntroduceTip = (TextView) findViewById(R.id.tv_modify_class_introduce_tip);
        etModifyClassIntroduceContent = (TextView) findViewById(R.id.et_modify_class_introduce_content);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Serializable intentSerializableExtra = getIntent().getSerializableExtra("bean");
        // The extra must be present and be a ClassBean, because every field read below
        // dereferences mClassBean.
        mClassBean = (ClassBean) intentSerializableExtra;
        // tv_center_title is inherited from BaseActivity, which must have bound it in
        // super.initViews.
        tv_center_title.setText(UIUtils.getString(R.string.modify_class_introduce_title));
        // The format string's placeholder is filled with an empty string, so only the fixed part
        // of the tip text shows.
        tvModifyClassIntroduceTip.setText(String.format(UIUtils.getString(R.string.class_notice_introduce), ""));

        // The URL is rewritten by Utils.replaceImageUrl before loading. The default class image
        // serves as both the placeholder and the error image.
        Glide.with(this)
                .load(Utils.replaceImageUrl(mClassBean.classImg))
                .asBitmap()
                .error(R.mipmap.default_class_header)
                .placeholder(R.mipmap.default_class_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // This runs only when the bitmap finishes loading, which may be after
                        // initParams has returned.
                        ivModifyClassIntroduceHeader.setImageBitmap(resource);
                    }
                });

        tvModifyClassIntroduceClass.setText(mClassBean.className);
        // A null or empty classDes shows the no-data string instead of a blank field.
        etModifyClassIntroduceContent.setText(TextUtils.isEmpty(mClassBean.classDes) ? UIUtils.getString(R.string.class_notice_introduce_no_data) : mClassBean.classDes);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

}
