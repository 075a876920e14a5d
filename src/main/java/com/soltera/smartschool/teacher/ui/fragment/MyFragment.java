/*
 * Backs the "My" tab: it shows the signed-in user's profile, identity-verification badge and cache
 * size, and sends each settings row to its own screen. onCreateView binds the views, fills the
 * static parameters and attaches listeners, in that order. Each time the tab becomes visible,
 * onVisible re-reads the SSO, user-info and account contexts, so the header always reflects the
 * current stored state. Logout is a chain. The confirm dialog starts the SSO logout request with
 * this fragment as the callback. The network callbacks then step on to the device-delete request
 * and finally to exit(), which returns to the login screen.
 */
package com.soltera.smartschool.teacher.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseFragment;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserAccountBean;
import com.soltera.smartschool.teacher.bean.user.UserInfoBean;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.qiyu.OpenUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.msg.MessageActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.qrcode.MyQrCodeActivity;
import com.soltera.smartschool.teacher.ui.activity.enjoywork.scanStudent.ScanStudentInfoActivity;
import com.soltera.smartschool.teacher.user.AboutActivity;
import com.soltera.smartschool.teacher.user.AgreementActivity;
import com.soltera.smartschool.teacher.user.BasicInfoActivity;
import com.soltera.smartschool.teacher.user.BindCardIdActivity;
import com.soltera.smartschool.teacher.user.BindNewPhoneActivity;
import com.soltera.smartschool.teacher.user.LoginActivity4;
import com.soltera.smartschool.teacher.user.RelateUserInfoTwoActivity;
import com.soltera.smartschool.teacher.user.ResetPwdActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.UserPremissionUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.teacher.view.tablayout.utils.UnreadMsgUtils;
import com.soltera.smartschool.teacher.view.tablayout.widget.MsgView;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;

import okhttp3.Request;

/**
 * Description 我的fragment
 */
public class MyFragment extends BaseFragment implements OnClickListener,FinalNetCallBack {

    /**
     * Avatar target; onVisible fills it through a Glide bitmap load each time the tab is shown.
     */
    public ImageView iv_my_header;
	/**
	 * Sized once in initPoint. onVisible shows it only while the IS_QIYU_INFO preference is true.
	 */
	public MsgView msgview_my_customer;//未读消息数量提示
    public TextView tv_my_shenfen_realname;
	public ImageView iv_my_identity_status; //认证状态
    /**
     * Every row here is wired to this fragment in initListeners and dispatched by view id in
     * onClick.
     */
    private RelativeLayout rl_my_basic_info,//基本信息
            rl_my_modify_pwd,//修改密码
            rl_my_bind_id,//绑定身份证
            rl_my_customer,//在线客服
            rl_my_scan,
            rl_my_qrcode,
            rl_my_user_proto,
            rl_my_about,//关于
            rl_my_bind_phone,//重新绑定手机号
            rl_my_user_private,
            rl_my_cache,//清空缓存
            rl_my_no_shenfen;//没有绑定身份
    /**
     * Shown for non-visitors and hidden for visitors; rl_my_no_shenfen takes the opposite
     * visibility, so exactly one of the two is on screen.
     */
    private LinearLayout ll_my_have_shenfen;
    public BGABadgeRelativeLayout rl_my_msg_center;//消息中心
    private TextView tv_my_nickname,tv_my_username,tv_my_cache_size;
    private Button btn_exist;//退出登录
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: initParams and initListeners touch fields that initViews assigns, so
        // calling either one first would hit null views.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initViews(view);
        initParams();
        initListeners();
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        msgview_my_customer = (MsgView) view.findViewById(R.id.msgview_my_customer);
        rl_my_basic_info = (RelativeLayout) view.findViewById(R.id.rl_my_basic_info);
        iv_my_header = (ImageView) view.findViewById(R.id.iv_my_header);
        iv_my_identity_status = (ImageView) view.findViewById(R.id.iv_my_identity_status);
        tv_my_nickname = (TextView) view.findViewById(R.id.tv_my_nickname);
        tv_my_username = (TextView) view.findViewById(R.id.tv_my_username);
        rl_my_modify_pwd = (RelativeLayout) view.findViewById(R.id.rl_my_modify_pwd);
        rl_my_bind_id = (RelativeLayout) view.findViewById(R.id.rl_my_bind_id);
        rl_my_customer = (RelativeLayout) view.findViewById(R.id.rl_my_customer);
        rl_my_scan = (RelativeLayout) view.findViewById(R.id.rl_my_scan);
        rl_my_qrcode = (RelativeLayout) view.findViewById(R.id.rl_my_qrcode);
        rl_my_msg_center = (BGABadgeRelativeLayout) view.findViewById(R.id.rl_my_msg_center);
        rl_my_bind_phone = (RelativeLayout) view.findViewById(R.id.rl_my_bind_phone);
        rl_my_cache = (RelativeLayout) view.findViewById(R.id.rl_my_cache);
        rl_my_about = (RelativeLayout) view.findViewById(R.id.rl_my_about);
        rl_my_user_proto = (RelativeLayout) view.findViewById(R.id.rl_my_user_proto);
        rl_my_user_private = (RelativeLayout) view.findViewById(R.id.rl_my_user_private);
        tv_my_cache_size = (TextView) view.findViewById(R.id.tv_my_cache_size);
        btn_exist = (Button) view.findViewById(R.id.btn_exist);
		rl_my_no_shenfen = (RelativeLayout) view.findViewById(R.id.rl_my_no_shenfen);
        ll_my_have_shenfen = (LinearLayout) view.findViewById(R.id.ll_my_have_shenfen);
        tv_my_shenfen_realname = (TextView) view.findViewById(R.id.tv_my_shenfen_realname);
    }

    /**
     * Left empty; all setup for this fragment happens in onCreateView and onVisible.
     */
    @Override
    protected void onInits() {

    }

    @Override
    protected void initParams() {
        super.initParams();
        initPoint();
        // The cache label falls back to "0KB" in three cases: the folder does not exist, list()
        // returns null (which Java does for a non-directory or on an I/O error), or the folder is
        // empty. Only a non-empty directory is measured and formatted by Utils.
        File file = new File(PathStorage.CACHE_PATH);
        if (!file.exists()) {
            tv_my_cache_size.setText("0KB");
        } else if (file.list() == null) {
            tv_my_cache_size.setText("0KB");
        } else if (file.list().length <= 0) {
            tv_my_cache_size.setText("0KB");
        } else {
            String strSize = "" + Utils.getFormatSize(Utils.getFolderSize(file));
            tv_my_cache_size.setText(strSize);
        }
    }

    public void initPoint() {
        // Converts 7 dp to pixels for the current screen, so the unread dot has the same physical
        // size at any density.
        int padding = Utils.dpToPx(UIUtils.getContext(),7);
        UnreadMsgUtils.setSize(msgview_my_customer,padding);
    }
    @Override
    protected void onInvisible() {
        super.onInvisible();
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        ((MainActivity)getActivity()).tv_center_title.setText(UIUtils.getString(R.string.my));
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // A visitor sees the "no identity" row, which leads to the relate-info screen. Other users
        // see the identity block, with their real name taken from UserInfoContext.
        boolean visitor = UserPremissionUtils.isVisitUser();
        if (visitor) {
			rl_my_no_shenfen.setVisibility(View.VISIBLE);
            ll_my_have_shenfen.setVisibility(View.GONE);
        } else {
			rl_my_no_shenfen.setVisibility(View.GONE);
            ll_my_have_shenfen.setVisibility(View.VISIBLE);
            UserInfoBean userInfoBean = UserInfoContext.getUserBean();
            tv_my_shenfen_realname.setText(userInfoBean.realName);
        }
        // 认证状态（0：未认证；1:已经认证；4:待认证；5：认证驳回；）
        switch (ssoUserBean.auditState) {
            // The switch covers only the codes 0, 1, 4 and 5. Any other auditState matches no
            // case, so the badge keeps whatever image and visibility it had from an earlier call
            // or from the layout.
            case 0:
                // 未认证
                iv_my_identity_status.setImageResource(R.mipmap.identity_fail);
                iv_my_identity_status.setVisibility(View.VISIBLE);
                break;
            case 1:
                // 已认证
                iv_my_identity_status.setImageResource(R.mipmap.identity_succeed);
                iv_my_identity_status.setVisibility(View.VISIBLE);
                break;
            case 4:
                // 待认证
                iv_my_identity_status.setImageResource(R.mipmap.identity_wait);
                iv_my_identity_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                // 认证驳回
                iv_my_identity_status.setImageResource(R.mipmap.identity_no);
                iv_my_identity_status.setVisibility(View.VISIBLE);
                break;
        }
        // The username comes from the SSO bean, while the avatar and nickname below come from
        // UserAccountContext. The two header lines therefore read from separate stored objects.
        tv_my_username.setText(ssoUserBean.username);
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        // The image URL is first passed through Utils.replaceImageUrl. The result is loaded as a
        // Bitmap with the default header as placeholder and error image. The anonymous
        // SimpleTarget copies a decoded bitmap straight into iv_my_header.
        Glide.with(MyFragment.this)
                .load(Utils.replaceImageUrl(userAccountBean.headImg)).asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv_my_header.setImageBitmap(resource);
                    }
                });
        tv_my_nickname.setText(userAccountBean.nickName);
        // The flag defaults to false when it was never stored, so the customer-service dot stays
        // hidden until it is set. After the dot is updated, the host activity is asked to refresh
        // the unread-message count on every visibility change.
        if (SharedPreferenceUtil.getInstance().getBoolean(Const.IS_QIYU_INFO, false)) {
            msgview_my_customer.setVisibility(View.VISIBLE);
        } else {
            msgview_my_customer.setVisibility(View.GONE);
        }
        ((MainActivity)getActivity()).requestMessageNotreadNum();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All rows and the exit button share this fragment as their listener; onClick tells them
        // apart by view id.
        rl_my_basic_info.setOnClickListener(this);
        rl_my_modify_pwd.setOnClickListener(this);
        rl_my_bind_id.setOnClickListener(this);
        rl_my_customer.setOnClickListener(this);
        rl_my_scan.setOnClickListener(this);
        rl_my_qrcode.setOnClickListener(this);
        rl_my_msg_center.setOnClickListener(this);
        rl_my_bind_phone.setOnClickListener(this);
        rl_my_cache.setOnClickListener(this);
        rl_my_about.setOnClickListener(this);
        rl_my_user_private.setOnClickListener(this);
        rl_my_user_proto.setOnClickListener(this);
        btn_exist.setOnClickListener(this);
        rl_my_no_shenfen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each known id maps to one handler; a click from any other view matches no case and does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_my_basic_info:
                dealBasicInfo();
                break;
            case R.id.rl_my_modify_pwd:
                dealChangePwd();
                break;
            case R.id.rl_my_bind_id:
                dealVerified();
                break;
            case R.id.rl_my_customer:
                dealOnlineCustomer();
                break;
            // 扫一扫
            case R.id.rl_my_scan:
                scanOpr();
                break;
            // 二维码
            case R.id.rl_my_qrcode:
                qrcodeOpr();
                break;
            // 消息中心
            case R.id.rl_my_msg_center:
                dealMsgCenter();
                break;
            case R.id.rl_my_bind_phone:
                dealRepeatBindPhone();
                break;
            case R.id.rl_my_about:
                dealAbout();
                break;
            case R.id.rl_my_user_proto:
                userProto();
                break;
            case R.id.rl_my_user_private:
                userPrivate();
                break;
            case R.id.rl_my_cache:
                dealClearCache();
                break;
            case R.id.btn_exist:
                dealExitLogin();
                break;
			case R.id.rl_my_no_shenfen:
                dealRelateInfo();
				break;
        }
    }

	private void dealRelateInfo() {
		Intent it = new Intent(getActivity(),RelateUserInfoTwoActivity.class);
		startActivity(it);
	}

	private void dealBasicInfo() {
        Intent it = new Intent(getActivity(),BasicInfoActivity.class);
        startActivity(it);
    }

    private void dealChangePwd() {
        Intent it = new Intent(getActivity(),ResetPwdActivity.class);
        startActivity(it);
    }

    private void dealOnlineCustomer() {
        OpenUtils.initQiyuCustomer(getActivity());
    }

    /**
     * Opens the QR scanner with the "isscan" extra set, under request code 21, which
     * onActivityResult checks to recognise this result.
     */
    private void scanOpr() {
        Intent intent = new Intent(getActivity(),CaptureActivity.class);
        intent.putExtra("isscan",true);
        startActivityForResult(intent,21);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is handled only when the code is 21, an Intent came back and its "result"
        // string is non-empty. For example, a scanned text "abc" opens ScanStudentInfoActivity
        // with userId "abc"; a cancelled scan with no data does nothing.
        if (requestCode == 21 && data != null && !TextUtils.isEmpty(data.getStringExtra("result"))) {
            startActivity(new Intent(getActivity(), ScanStudentInfoActivity.class).putExtra("userId", data.getStringExtra("result")));
        }
    }

    private void qrcodeOpr() {
        Intent it = new Intent(getActivity(),MyQrCodeActivity.class);
        startActivity(it);
    }

    private void dealMsgCenter() {
        Intent messageIntent = new Intent(getActivity(),MessageActivity.class);
        startActivity(messageIntent);
    }

    private void dealVerified() {
        Intent it = new Intent(getActivity(),BindCardIdActivity.class);
        startActivity(it);
    }

    private void dealRepeatBindPhone() {
        Intent it = new Intent(getActivity(),BindNewPhoneActivity.class);
        startActivity(it);
    }

    private void dealAbout() {
        Intent itAbout = new Intent(getActivity(),AboutActivity.class);
        startActivity(itAbout);
    }

    /**
     * The user agreement and the privacy page (userPrivate) open the same AgreementActivity. Only
     * the "type" extra differs, "1" here and "2" there.
     */
    private void userProto() {
        Intent it = new Intent(getActivity(),AgreementActivity.class);
        it.putExtra("type","1");
        startActivity(it);
    }

    private void userPrivate() {
        Intent it = new Intent(getActivity(),AgreementActivity.class);
        it.putExtra("type","2");
        startActivity(it);
    }

    private void dealClearCache() {
        // Deletes the tree under PathStorage.PATH, then sets the label to "0KB" directly instead
        // of measuring the folder again.
        Utils.deleteFile(PathStorage.PATH);
        tv_my_cache_size.setText("0KB");
    }

    private void dealExitLogin() {
        // Builds a confirm dialog. Only the positive button starts the logout chain; the negative
        // handler has an empty body.
        AlertCustomDialog dialog = new AlertCustomDialog(getActivity()).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.dialog_normal_exit_msg));
        dialog.setPositiveButton(UIUtils.getString(R.string.exit), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealExit();
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only the two logout-chain requests show the progress dialog. Each terminal callback
        // below removes it before acting.
        if (requestCode == FlagUtils.SSO_LOUT_FLAG
                || requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        // On success, the SSO logout result triggers the device-delete request, and a
        // USER_LOGIN_DEVICE_EDIT_FLAG result ends in exit().
        if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            exit();
        }
    }

    @Override
    public void finalOnException(int errorType, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        removeProgressDialog();
        // Failure takes the same branches as success, so a server error on either step does not
        // stop the user from being logged out locally.
        if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            exit();
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        removeProgressDialog();
        // A network failure is handled like success as well. Logout completes even when offline,
        // because each step simply moves on to the next.
        if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            exit();
        }
    }

    private void dealExit() {
        // Step one of logout: because this fragment is passed as the callback, the finalOn*
        // methods receive the result under SSO_LOUT_FLAG.
        RequestUtils.newBuilder(this).requestSsoLoginOut();
    }

    private void requestLoginDeviceDelete() {
        // Step two, called from every terminal callback of the SSO logout, whatever that request's
        // outcome.
        RequestUtils.newBuilder(this).requestLoginDeviceDelete();
    }

    private void exit() {
        // Sets the "is_user_exsit" flag and blanks the stored password. The login screen is then
        // started before ActivityUtil.removeAll() runs, and the cookies are cleared last.
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit",true);
        SharedPreferenceUtil.getInstance().setString("password", "");
        Intent it = new Intent(getActivity(),LoginActivity4.class);
        startActivity(it);
        ActivityUtil.removeAll();
        Utils.clearCookies();
    }


}
