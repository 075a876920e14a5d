/*
 * Displays one quality-credit application, selected by the "id" intent extra, and lets the user
 * approve or reject it. initParams sends requestQualityApplyInfo; replies come back through the
 * FinalNetCallBack methods, told apart by request code. A successful info reply is parsed with
 * fastjson into QCApplyDetailBean.DataBean and drawn by initpage. The approve and reject buttons
 * send requestQualityApplyHandle, and a successful handle reply shows a toast and re-requests the
 * info, so the page redraws with the new status. A progress dialog is shown in finalPreExecute and
 * removed on errors, network failures and both known success codes.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.QCApplyDetailBean;
import com.soltera.smartschool.teacher.circle.bean.PhotoInfo;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

import qiu.niorgai.StatusBarCompat;

/**
 * The refresh-layout delegate callbacks are implemented but do nothing; this screen does not
 * refresh or load more.
 */
public class QCApplyDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private Bundle mBundle;
    /**
     * Stays null when the intent has no extras, and is then passed as-is to both requests.
     */
    private String id;
    @BindView(R.id.detail_tv_name)
    TextView mDetailTvName;
    @BindView(R.id.detail_tv_time)
    TextView mDetailTvTime;
    @BindView(R.id.detail_iv_status)
    TextView mDetailIvStatus;
    @BindView(R.id.satus_desc)
    TextView satusDesc;
    @BindView(R.id.bottom_status)
    RelativeLayout bottomStatus;
    @BindView(R.id.detail_iv_type)
    TextView mDetailIvType;
    @BindView(R.id.detail_iv_score)
    TextView mDetailIvScore;
    @BindView(R.id.detail_iv_current_score)
    TextView mDetailIvCurrentScore;
    @BindView(R.id.detail_iv_pic)
    ImageView mDetailIvPic;
    @BindView(R.id.apply_img_url)
    LinearLayout mApplyImgUrl;
    @BindView(R.id.detail_iv)
    ImageView mDetailIv;
    @BindView(R.id.detail_iv_shenqingren)
    TextView mDetailIvShenqingren;
    @BindView(R.id.detail_iv_nianji)
    TextView mDetailIvNianji;
    @BindView(R.id.detail_iv_yuanxi)
    TextView mDetailIvYuanxi;
    @BindView(R.id.detail_iv_zhuanye)
    TextView mDetailIvZhuanye;
    @BindView(R.id.detail_iv_banji)
    TextView mDetailIvBanji;
    @BindView(R.id.detail_iv_desc)
    TextView mDetailIvDesc;
    @BindView(R.id.approval_true)
    TextView approvalTrue;
    @BindView(R.id.approval_false)
    TextView approvalFalse;
    @BindView(R.id.bottom)
    RelativeLayout bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the @BindView fields would not
        // be found; initParams runs after binding because it fires the request whose reply fills
        // those views.
        setContentView(R.layout.activity_qc_apply_detail);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color
                .white), 70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // getExtras can be null, hence the guard before reading "id".
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            id = mBundle.getString("id");
        }
        tv_center_title.setText("待办事项");
        // The reply arrives in finalOnSucess under QUALITY_CREDIT_APPLY_INFO.
        RequestUtils.newBuilder(this).requestQualityApplyInfo(id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load.
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Runs for every request, including the re-fetch after an approval, so each one shows the
        // dialog.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) throws JSONException {
        // Every success reply is cast to BaseBean, whichever request code it carries.
        BaseBean baseBean = (BaseBean) object;
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_INFO) {
            // On any code other than 200 the page keeps its current content, but the dialog is
            // still removed below.
            if (baseBean.code == 200){
                QCApplyDetailBean.DataBean dataBean = JSON.parseObject(baseBean.data, QCApplyDetailBean.DataBean.class);
                // A null bean, for example from empty data, leaves the views as they were.
                if (dataBean != null) {
                    initpage(dataBean);
                }
            }
            removeProgressDialog();
        }
        // A separate if rather than else-if, because each request code is handled on its own.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_HANDLE) {
            // After a successful approve or reject, the info request is sent again so initpage
            // redraws the new status and buttons.
            if (baseBean.code == 200){
                CustomToast.show("已处理",Toast.LENGTH_LONG);
                //重新获取数据
                RequestUtils.newBuilder(this).requestQualityApplyInfo(id);
            }
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The dialog is removed on every error, whatever the request code.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
    }

    /**
     * Called only after a 200 info reply with a non-null bean; it rewrites every field, so it can
     * run again after an approval.
     */
    public void initpage(QCApplyDetailBean.DataBean item) {
        mDetailTvName.setText(item.getReal_name() + "的素质学分申请");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // apply_time is read as milliseconds since the epoch and formatted as year-month-day
        // hour:minute in the device's default time zone.
        mDetailTvTime.setText(sdf.format(new Date(item.getApply_time())) + "发起");
        mDetailIvYuanxi.setText(item.getMajor_name());
        mDetailIvBanji.setText(item.getClass_name());
        mDetailIvShenqingren.setText(item.getReal_name());

        // The type line is str1 alone, or str1 and str2 joined by "->" when str2 is non-null (str1
        // "A", str2 "B" gives "A->B"); a null str1 is appended as "null".
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder.append(item.str1);
        if(item.str2!=null) {
            stringBuilder.append("->" + item.str2);
        }
        mDetailIvType.setText(stringBuilder);
        mDetailIvScore.setText(item.getAll_score() + "分");
        mDetailIvCurrentScore.setText(item.getQuality_score() + "分");
        mDetailIvDesc.setText(item.getDes());
        // Status 0 and 1 get the same yellow-family color; 2 and 4 are rejected in red, -1 is
        // rejected in gray, 3 is approved in green. Any other value leaves the previous texts and
        // color in place.
        if (item.getStatus() == 0) {
            mDetailIvStatus.setText("待审批");
            bottom.setVisibility(View.VISIBLE);
            satusDesc.setText("待审批");
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (item.getStatus() == 1) {
            mDetailIvStatus.setText("待审核");
            satusDesc.setText("待审核");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (item.getStatus() == 2) {
            mDetailIvStatus.setText("已驳回");
            satusDesc.setText("已驳回");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color
                    .comm_red));
        } else if (item.getStatus() == 3) {
            mDetailIvStatus.setText("已通过");
            satusDesc.setText("已通过");
            bottomStatus.setBackgroundColor(Color.parseColor("#52C76C"));
            bottom.setVisibility(View.GONE);
        } else if (item.getStatus() == 4) {
            mDetailIvStatus.setText("已驳回");
            satusDesc.setText("已驳回");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color
                    .comm_red));
        } else if (item.getStatus() == -1) {
            mDetailIvStatus.setText("已驳回");
            satusDesc.setText("已驳回");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color
                    .comm_font_gray));
        }
        // The handle flag decides the final layout and overrides the visibility set above: when
        // handle is true the approve/reject bar shows and the status bar hides, otherwise the
        // reverse.
        if (!item.handle) {
            bottom.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        }else{
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setVisibility(View.GONE);
        }


        // With an empty img_url the image block keeps whatever visibility the layout gives it and
        // gets no click handler.
        if (!TextUtils.isEmpty(item.getImg_url())) {
            mApplyImgUrl.setVisibility(View.VISIBLE);
            // The thumbnail uses StringUtils.addHttp, while the preview path below uses
            // Utils.replaceImageUrl, so the two URLs can differ.
            Glide.with(getBaseContext()).load(StringUtils.addHttp(item.getImg_url())).into(mDetailIvPic);
            final List<PhotoInfo> photos = new ArrayList<>();
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.url = Utils.replaceImageUrl(item.getImg_url());
            photos.add(photoInfo);
            // A tap opens the image viewer on the single path at index 0, passing the thumbnail's
            // measured size.
            mDetailIvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth
                            (), view.getMeasuredHeight());
                    ArrayList<String> paths = new ArrayList<>();
                    for (PhotoInfo photoInfo : photos) {
                        paths.add(photoInfo.url);
                    }
                    CirclePreImageActivity.startImagePagerActivity(QCApplyDetailActivity.this, 1, paths, 0,
                            imageSize, true, false, false);
                }
            });
        }
        // The avatar is always loaded, and default_header is shown if loading fails.
        Glide.with(getBaseContext()).load(StringUtils.addHttp(item.getHead_img())).error(R.mipmap.default_header).into
                (mDetailIv);
    }

    /**
     * Approve sends "1" and reject sends "2" with the same id; the reply is handled under
     * QUALITY_CREDIT_APPLY_HANDLE.
     */
    @OnClick({R.id.approval_true, R.id.approval_false})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approval_true:
                RequestUtils.newBuilder(this).requestQualityApplyHandle(id,"1");
                break;
            case R.id.approval_false:
                RequestUtils.newBuilder(this).requestQualityApplyHandle(id,"2");
                break;
        }
    }
}
