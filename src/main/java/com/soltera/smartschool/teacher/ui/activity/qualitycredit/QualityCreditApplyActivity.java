/*
 * Builds a quality-credit deduction request from two selections and a typed reason, then submits
 * it. Tapping the add rows opens the step-one project picker or the teacher picker; the selection
 * reaches this screen through onNewIntent as extras, where type "0" fills the deduction item and
 * type "1" fills the person. The delete buttons clear either selection. apply checks that both are
 * present before sending, and only a successful add response with code 200 closes the screen.
 */
package com.soltera.smartschool.teacher.ui.activity.qualitycredit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.SpannableStringUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import com.soltera.smartschool.teacher.constent.FlagUtils;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 质量信用分申请页面
 */
public class QualityCreditApplyActivity extends BaseActivity implements FinalNetCallBack {


    /**
     * Deduction item chosen through onNewIntent with type "0"; the delete button sets all three
     * back to empty strings.
     */
    private String socreName;
    private String socreNameSub;
    private String qualityScore;
    /**
     * Id of the person being deducted, set by type "1"; empty or null means no person is chosen.
     */
    private String user_id;
    private String teacherId;
    private String teacherName;
    private String des;
    private String status;
    @BindView(R.id.activity_quality_credit_apply_add_project)
    RelativeLayout mRlAddProject;
    @BindView(R.id.activity_quality_credit_apply_add_teacher)
    RelativeLayout mAddTeacher;
    @BindView(R.id.activity_quality_credit_apply_btn_apply)
    Button mBtnApply;
    @BindView(R.id.activity_quality_credit_apply_tv_one)
    TextView mTvOne;
    @BindView(R.id.activity_quality_credit_apply_tv_two)
    TextView mTvTwo;
    @BindView(R.id.activity_quality_credit_apply_ed_reason)
    EditText mApplyEdReason;
    @BindView(R.id.activity_quality_credit_apply_rl_one)
    RelativeLayout mRlOne;
    @BindView(R.id.activity_quality_credit_apply_rl_two)
    RelativeLayout mRlTwo;
    @BindView(R.id.activity_quality_credit_apply_tv_one_del)
    TextView mTvOneDel;
    @BindView(R.id.activity_quality_credit_apply_tv_two_del)
    TextView mTvTwoDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_credit_apply);
        ButterKnife.bind(this);

        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white),70 );
        tv_center_title.setText(getString(R.string.apply_less_credit));
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The applying teacher's id and name come from the logged-in user and are sent with every
        // request.
        teacherId = UserIdInfoContext.getUserBean().userId;
        teacherName = UserIdInfoContext.getUserBean().username;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }



    @Override
    public void finalPreExecute(Request request, int requestCode) {

    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        BaseBean baseBean = (BaseBean) o;
        String data = baseBean.data;
        // Any other response, including a non-200 code, leaves the screen open without a message.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_ADD){
            if (baseBean.code == 200){
                finish();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {

    }

    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Only extras carrying type "0" or "1" change the screen; any other type or a missing
        // bundle is ignored, and the previous selection stays.
        if (intent != null){
            Bundle extras = intent.getExtras();
            if (extras != null){
                String type = extras.getString("type");
                if ("0".equals(type)){
                    mRlOne.setVisibility(View.VISIBLE);
                    socreName = extras.getString("scoreName");
                    socreNameSub = extras.getString("subScoreSubName");
                    qualityScore = extras.getString("qualityScore");
                    // With scoreName "A", subScoreSubName "B" and qualityScore "2", the row reads
                    // "A > B > " in blue followed by "2分" in red.
                    SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(socreName + " > " + socreNameSub + " > ")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.gradient_blue))
                            .append(qualityScore + "分")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                            .create();
                    mTvOne.setText(spannableStringBuilder);
                }else if ("1".equals(type)){
                    mRlTwo.setVisibility(View.VISIBLE);
                    user_id = extras.getString("user_id");
                    // For a person selection only the id is stored; the class and real name are
                    // used just for the label.
                    SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.getBuilder(extras.getString("className") + " > " + extras.getString("real_name"))
                            .setForegroundColor(ContextCompat.getColor(this, R.color.gradient_blue))
                            .create();
                    mTvTwo.setText(spannableStringBuilder);
                }
            }
        }

        // The base handler runs after the extras have been read.
        super.onNewIntent(intent);
    }

    @OnClick({R.id.activity_quality_credit_apply_add_project, R.id.activity_quality_credit_apply_add_teacher, R.id.activity_quality_credit_apply_btn_apply, R.id.activity_quality_credit_apply_tv_one_del, R.id.activity_quality_credit_apply_tv_two_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_quality_credit_apply_add_project:
                // The picker screens are started with empty bundles; their result comes back as a
                // new intent to this activity.
                Intent intent = new Intent(this,QCApplyStepOneActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_quality_credit_apply_add_teacher:
                Intent intent2 = new Intent(this,QCApplyTeacherActivity.class);
                Bundle bundle1 = new Bundle();
                intent2.putExtras(bundle1);
                startActivity(intent2);
                break;
            case R.id.activity_quality_credit_apply_btn_apply:
                apply();
                break;
            // Hiding the row is not enough: the fields must also be emptied, or apply would still
            // send the removed selection.
            case R.id.activity_quality_credit_apply_tv_one_del:
                mRlOne.setVisibility(View.GONE);
                socreName = "";
                socreNameSub = "";
                qualityScore = "";
                break;
            case R.id.activity_quality_credit_apply_tv_two_del:
                mRlTwo.setVisibility(View.GONE);
                user_id = "";
                break;
        }

    }

    public void apply(){
        // All three item fields are required; clearing one row empties them together, so they pass
        // or fail as a group.
        if (TextUtils.isEmpty(socreName) || TextUtils.isEmpty(socreNameSub) || TextUtils.isEmpty(qualityScore)){
            CustomToast.show("请选择扣分项",Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(user_id)){
            CustomToast.show("请选择被扣分人",Toast.LENGTH_LONG);
            return;
        }
        // The reason may be empty; only the selections are checked.
        String requestReson = mApplyEdReason.getText().toString();

        // The fixed "1" is sent between the score and the reason; the result comes back through
        // finalOnSucess with the add request code.
        RequestUtils.newBuilder(this).requestQualityCreditApplyAdd(user_id,teacherId,teacherName,
                socreName,socreNameSub,qualityScore,"1",requestReson);
    }
}
