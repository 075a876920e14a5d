/*
 * Shows one leave application to a reviewer and lets them approve or reject it. onCreate binds the
 * views, then initParams reads the id extra and requests the detail; finalOnSucess parses the
 * reply, and initpage fills the labels, status colors, attached image and avatar. Tapping
 * approval_false or approval_true opens an EditLeaveDialog, and its saved text is sent with a
 * decision code. A successful decision sends a new detail request, so the page shows the new
 * status. finalPreExecute shows the progress dialog before each request; it is removed when either
 * known request code returns or on any error.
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

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.qualitycredit.LeaveApplyDetailBean;
import com.soltera.smartschool.teacher.circle.bean.PhotoInfo;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.teacher.utils.StringUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.EditLeaveDialog;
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

public class QCApplyLeaveDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {


    /**
     * View fields are assigned by QCApplyLeaveDetailActivity_ViewBinding during ButterKnife.bind
     * and are null until then.
     */
    ImageView mDetailIv;
    TextView mDetailTvName;

    TextView mDetailTvTime;

    TextView mDetailIvYuanxi;

    TextView mDetailIvZhuanye;

    TextView mDetailIvNianji;

    TextView mDetailIvBanji;
    TextView mDetailIvShenqingren;
    TextView mDetailIvType;
    TextView mDetailIvStart;
    TextView mDetailIvEnd;
    TextView mDetailIvTime;
    TextView mDetailIvContent;
    TextView mDetailIvStatus;
    TextView approvalFalse;
    TextView approvalTrue;
    RelativeLayout bottom;
    ImageView mDetailIvPic;
    LinearLayout mApplyImgUrl;
    TextView mRefuseReason;
    LinearLayout mRefuse;
    RelativeLayout bottomStatus;
    TextView satusDesc;

    private Bundle mBundle;
    private EditLeaveDialog editDialog;
    /**
     * Application id from the intent extras; it stays null when there are no extras, and both the
     * detail and the decision requests use it.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qc_leave_detail);
        // Must follow setContentView so the lookups find the layout's views, and must come before
        // initParams, whose replies write into these views.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }
    @Override
    protected void initViews() {
        super.initViews();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            id = mBundle.getString("id");
        }
        tv_center_title.setText("待办事项");
        // finalPreExecute shows the progress dialog for this request, and the reply arrives in
        // finalOnSucess under the detail request code.
        RequestUtils.newBuilder(this).requestQualityLeaveInfo(id);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * Pull-to-refresh does nothing here; returning false from the load-more callback starts no
     * loading.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) throws JSONException {
        // Each response is cast to BaseBean; its data string carries the JSON that is parsed
        // below.
        BaseBean baseBean = (BaseBean) response;
        // 267: leave detail request, 268: leave handle request
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_LEAVE) {
            // A non-200 code, or data that parses to null, leaves the page unchanged, but the
            // dialog is still removed.
            if (baseBean.code == 200) {
                LeaveApplyDetailBean.DataBean dataBean = JSON.parseObject(baseBean.data, LeaveApplyDetailBean.DataBean.class);
                if (dataBean != null) {
                    initpage(dataBean);
                }
            }
            removeProgressDialog();
        }
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_LEAVE_OPR) {
            // The server's desc text is shown as a toast for both success and failure.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // On success the detail is fetched again, so initpage redraws the status and the
                // bottom area.
                RequestUtils.newBuilder(this).requestQualityLeaveInfo(id);
            }
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
    }

    /**
     * Fills every label from dataBean. The status code then sets the label text and bar color, and
     * the handle flag finally decides whether the action buttons or the status bar stay visible.
     */
    public void initpage(LeaveApplyDetailBean.DataBean dataBean) {

        mDetailTvName.setText(dataBean.getReal_name() + "的请假申请");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // apply_time is taken as epoch milliseconds by new Date and shown in year-month-day
        // hour:minute form, followed by a suffix.
        mDetailTvTime.setText(format.format(new Date(dataBean.getApply_time())) + "发起");
        mDetailIvYuanxi.setText(dataBean.getMajor_name());
        mDetailIvBanji.setText(dataBean.getClass_name());
        mDetailIvShenqingren.setText(dataBean.getReal_name());
        mDetailIvType.setText(dataBean.getApply_type());
        // Begin and end times arrive as numeric strings and are parsed to long before formatting.
        mDetailIvStart.setText(Utils.getYearAndDateAndTime(Long.parseLong(dataBean.getBegin_time())));
        mDetailIvEnd.setText(Utils.getYearAndDateAndTime(Long.parseLong(dataBean.getEnd_time())));
        mDetailIvTime.setText(dataBean.getTime_length() + "天");
        mDetailIvContent.setText(dataBean.getDes());
        mRefuseReason.setText(dataBean.getDes2() + "");
        // Codes 0, 1, 2, 3, 4 and -1 each set a label and bar color: only 0 makes the buttons
        // visible, only 2 shows the refusal row, and 2 and 4 share a label and red bar. Any other
        // value leaves these views as they were.
        if (dataBean.getStatus() == 0) {
            mDetailIvStatus.setText("待审核");
            satusDesc.setText("待审核");
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (dataBean.getStatus() == 1) {
            mDetailIvStatus.setText("待审批");
            satusDesc.setText("待审批");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (dataBean.getStatus() == 2) {
            mDetailIvStatus.setText("已驳回");
            satusDesc.setText("已驳回");
            bottom.setVisibility(View.GONE);
            mRefuse.setVisibility(View.VISIBLE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (dataBean.getStatus() == 3) {
            mDetailIvStatus.setText("已通过");
            satusDesc.setText("已通过");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(Color.parseColor("#52C76C"));
        } else if (dataBean.getStatus() == 4) {
            mDetailIvStatus.setText("已驳回");
            satusDesc.setText("已驳回");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (dataBean.getStatus() == -1) {
            mDetailIvStatus.setText("已撤销");
            satusDesc.setText("已撤销");
            bottom.setVisibility(View.GONE);
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));
        }
        // This overrides the visibility set above: only a non-null true shows the buttons and
        // hides the status bar, while false or null do the opposite. For example, status 0 with
        // handle false ends with the buttons hidden.
        if (dataBean.getHandle() != null && !dataBean.getHandle()) {
            bottom.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        } else if (dataBean.getHandle() == null) {
            bottom.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setVisibility(View.GONE);
        }
        // The image row and its preview click are set up only for a non-empty img_url; otherwise
        // no listener is attached and the row's visibility is left unchanged.
        if (!TextUtils.isEmpty(dataBean.getImg_url())) {
            mApplyImgUrl.setVisibility(View.VISIBLE);
            Glide.with(getBaseContext())
                    .load(StringUtils.addHttp(dataBean.getImg_url()))
                    .into(mDetailIvPic);
            //需要显示大图
            List<PhotoInfo> photos = new ArrayList<>();
            PhotoInfo photo = new PhotoInfo();
            // The preview uses the url from replaceImageUrl, not the addHttp one loaded into the
            // thumbnail.
            photo.url = Utils.replaceImageUrl(dataBean.getImg_url());
            photos.add(photo);
            mDetailIvPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped view's measured size is passed as the starting image size; the
                    // list holds one url, opened at index 0.
                    CirclePreImageActivity.ImageSize imgSize = new CirclePreImageActivity.ImageSize(v.getMeasuredWidth(), v.getMeasuredHeight());
                    List<String> urls = new ArrayList<>();
                    for (PhotoInfo info : photos) {
                        urls.add(info.url);
                    }
                    CirclePreImageActivity.startImagePagerActivity(QCApplyLeaveDetailActivity.this, 1, urls, 0, imgSize, true, false,false);
                }
            });
        }
        // The avatar loads for every status and falls back to default_header when loading fails.
        Glide.with(getBaseContext())
                .load(StringUtils.addHttp(dataBean.getHead_img()))
                .error(R.mipmap.default_header)
                .into(mDetailIv);

    }

    /**
     * Each tap builds a new EditLeaveDialog; the two branches differ only in the decision code
     * sent with the entered text.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.approval_false:
                // 驳回 2 同意 1
                editDialog = new EditLeaveDialog(this).builder();
                editDialog.setSaveButton(new EditLeaveDialog.OnSaveListener() {
                    @Override
                    public void onSave(String string) {
                        RequestUtils.newBuilder(QCApplyLeaveDetailActivity.this).requestQualityApplyLeaveHandle(id, "2", string);
                        // The dialog closes right after the request is sent; the result arrives in
                        // finalOnSucess under the decision request code.
                        editDialog.disMiss();
                    }
                });
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                editDialog.show();
                break;
            case R.id.approval_true:
                editDialog = new EditLeaveDialog(this).builder();
                editDialog.setSaveButton(new EditLeaveDialog.OnSaveListener() {
                    @Override
                    public void onSave(String string) {
                        RequestUtils.newBuilder(QCApplyLeaveDetailActivity.this).requestQualityApplyLeaveHandle(id, "1", string);
                        editDialog.disMiss();
                    }
                });
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                editDialog.show();
                break;
        }
    }

}
