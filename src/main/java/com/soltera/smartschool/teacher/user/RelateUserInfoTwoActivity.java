/*
 * Checks whether the signed-in SSO user can be related to an existing user record and, once the
 * user confirms, relates them and logs in again. initParams loads the SSO user and the stored
 * login settings, then starts the check request. The check's result code picks one of three panels
 * and sets tempFlag, which decides what the submit button does. A successful relation restarts the
 * login chain of login-before (depending on mType), login ticket, server ticket and check login,
 * where each step is started from finalOnSucess by the previous step's request code. The last step
 * fills the context holders and opens MainActivity, and any failure in the chain goes to
 * dealLoginFail.
 */
package com.soltera.smartschool.teacher.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.relation.OtherRelationInfoBean;
import com.soltera.smartschool.teacher.bean.relation.RelationInfoBean;
import com.soltera.smartschool.teacher.bean.sso.LoginTicketBean;
import com.soltera.smartschool.teacher.bean.user.SsoUserBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.OrganizeInfoContext;
import com.soltera.smartschool.teacher.config.SsoUserInfoContext;
import com.soltera.smartschool.teacher.config.UserAccountContext;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.config.UserInfoContext;
import com.soltera.smartschool.teacher.constent.Const;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.ui.activity.MainActivity;
import com.soltera.smartschool.teacher.utils.ActivityUtil;
import com.soltera.smartschool.teacher.utils.SharedPreferenceUtil;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;
import com.soltera.smartschool.teacher.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Checks and relates the current SSO user to an existing user record.
 */
public class RelateUserInfoTwoActivity extends BaseActivity implements FinalNetCallBack {
  /**
   * Filled only when the check-login step succeeds; its account, userInfo and organize parts are
   * handed to the context holders right after parsing.
   */
  private UserIdInfoBean mUserIdInfoBean;

  // 1: relation info found, 2: no relation data, 3: already bound to another account
  private int tempFlag = 0;
  /**
   * Login type from preferences, default 0. In requestUserLoginBefore, 0 skips login-before and
   * asks for a ticket directly, 1 sends the stored school number and any other value sends null;
   * dealLoginFail maps 0, 1 and 2 to LoginActivity1, LoginActivity2 and LoginActivity3.
   */
  private int mType;
  private String schoolNumber;
  private String mUsername;
  private String mPwd;
  /**
   * Login id sent with the server-ticket request. It starts as mUsername and is replaced by the
   * loginId of a successful login-before response, so types 1 and 2 use the server's id while type
   * 0 keeps the username.
   */
  private String mLoginId;
  /**
   * Read once in initParams for the phone display; requestUserCheckInfo reads the context again
   * instead of using this field.
   */
  private SsoUserBean ssoUserBean;

  /**
   * Shown when the check returns 200, 202 or 201, and hidden by noData, which shows rl_no_data in
   * its place.
   */
  private LinearLayout llRelateHadData;
  private TextView tvRelateUserinfoTwoPhone;
  private LinearLayout llRelateUserinfoHadData;
  private TextView tvLlRelateUserinfoHadDataRealname;
  private TextView tvLlRelateUserinfoHadDataDepart;
  private TextView tvLlRelateUserinfoHadDataNumber;
  private LinearLayout llRelateUserinfoNoData;
  private TextView tvRelateUserinfoNoData;
  private LinearLayout llRelateUserinfoHadBindOther;
  private TextView tvRelateUserinfoHadBindOther;
  private Button btnRelateUserinfoOneSubmit;
  private TextView tv_no_data;
  /**
   * Error panel; tapping it reruns the check, so a busy server or network failure can be retried
   * without leaving the screen.
   */
  private RelativeLayout rl_no_data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_relate_userinfo_two);

    // initViews must run first because initParams writes to the phone text view and starts the
    // check request; the submit handler is attached afterwards.
    initViews();
    initParams();
    initListeners();
  }

  @Override
  protected void initViews() {
    super.initViews();
    llRelateHadData = (LinearLayout) findViewById(R.id.ll_relate_had_data);
    tvRelateUserinfoTwoPhone = (TextView) findViewById(R.id.tv_relate_userinfo_two_phone);
    llRelateUserinfoHadData = (LinearLayout) findViewById(R.id.ll_relate_userinfo_had_data);
    tvLlRelateUserinfoHadDataRealname = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_realname);
    tvLlRelateUserinfoHadDataDepart = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_depart);
    tvLlRelateUserinfoHadDataNumber = (TextView) findViewById(R.id.tv_ll_relate_userinfo_had_data_number);
    llRelateUserinfoNoData = (LinearLayout) findViewById(R.id.ll_relate_userinfo_no_data);
    tvRelateUserinfoNoData = (TextView) findViewById(R.id.tv_relate_userinfo_no_data);
    llRelateUserinfoHadBindOther = (LinearLayout) findViewById(R.id.ll_relate_userinfo_had_bind_other);
    tvRelateUserinfoHadBindOther = (TextView) findViewById(R.id.tv_relate_userinfo_had_bind_other);
    btnRelateUserinfoOneSubmit = (Button) findViewById(R.id.btn_relate_userinfo_one_submit);
    tv_no_data = findViewById(R.id.tv_no_data);
    rl_no_data = findViewById(R.id.rl_no_data);
  }

  @Override
  protected void initParams() {
    super.initParams();

    // Title and masked phone number
    tv_center_title.setText(UIUtils.getString(R.string.relate_info_title));
    // A null SSO user leaves the phone text unset, and the check request below then returns
    // without doing anything.
    ssoUserBean = SsoUserInfoContext.getSsoUserBean();
    if (ssoUserBean != null) {
      tvRelateUserinfoTwoPhone.setText(Utils.hidePhone(ssoUserBean.phone));
    }

    // Stored login settings and credentials
    mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
    schoolNumber = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER, "");
    mUsername = SharedPreferenceUtil.getInstance().getString("username");
    // The stored password is decoded here for the login requests; a missing value is read as an
    // empty string before decoding.
    mPwd = Utils.decode(SharedPreferenceUtil.getInstance().getString("password", ""));

    requestUserCheckInfo();
  }

  public void requestUserCheckInfo() {
    // Reads the context again rather than the field, so a retry from rl_no_data sees an SSO user
    // set since initParams. With no SSO user the method returns silently and no panel is shown.
    SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
    if (ssoUserBean == null) {
      return;
    }
    // Without an ID card number the check is not sent; the dialog cannot be cancelled, and both
    // buttons end this screen, the positive one opening BindCardIdActivity first.
    if (TextUtils.isEmpty(ssoUserBean.idcardNo)) {
      AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
      dialog.setTitle(UIUtils.getString(R.string.tip));
      dialog.setCancelable(false);
      dialog.setMsg(UIUtils.getString(R.string.relate_info_no_idcard));
      dialog.setPositiveButton(UIUtils.getString(R.string.go_bind_idcard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
              startActivity(intent);
              finish();
            }
          })
          .setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
          });
      dialog.show();
      return;
    }
    // The builder is given this activity, which implements FinalNetCallBack, so the outcome comes
    // back through the callback methods below.
    RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestUserCheckInfo();
  }

  public void requestUserRelationInfo() {
    RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestUserRelationInfo();
  }

  /**
   * Starts the login flow matching the stored login type.
   */
  private void requestUserLoginBefore() {
    // Reset to the username each time the login chain starts; a login-before response may
    // overwrite it before the server-ticket step.
    mLoginId = mUsername;
    if (mType == 0) {
      requestGetLoginTicketZhihui();
    } else if (mType == 1) {
      RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestUserLoginBefore(schoolNumber, mUsername, mPwd);
    } else {
      RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestUserLoginBefore(null, mUsername, mPwd);
    }
  }

  private void requestGetLoginTicketZhihui() {
    RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestGetLoginTicketZhihui();
  }

  /**
   * Sends the ticket from the previous step together with the current login id and the decoded
   * password.
   */
  private void requestGetServerTicketZhihui(LoginTicketBean ltb) {
    RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestGetServericketZhihui(ltb, mLoginId, mPwd);
  }

  private void requestCheckLoginZhiHui(String loginData) {
    RequestUtils.newBuilder(RelateUserInfoTwoActivity.this).requestCheckLoginZhiHui(loginData);
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    // tempFlag stays 0 until a check result with code 200, 202 or 201 arrives, and it also stays 0
    // after errors, so tapping before then does nothing. Values 2 and 3 both return to
    // MainActivity with CLEAR_TOP; only 1 sends the relation request.
    btnRelateUserinfoOneSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (tempFlag == 1) {
          requestUserRelationInfo();
        } else if (tempFlag == 2) {
          Intent intent = new Intent(RelateUserInfoTwoActivity.this, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        } else if (tempFlag == 3) {
          Intent intent = new Intent(RelateUserInfoTwoActivity.this, MainActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(intent);
          finish();
        }
      }
    });

    rl_no_data.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestUserCheckInfo();
      }
    });
  }

  //  ---------------------------- Network callbacks ----------------------------
  @Override
  public void finalPreExecute(Request request, int requestCode) {
    // Shown before every request; each result and error handler removes it first.
    showProgressDialog(null);
  }

  @Override
  public void finalOnSucess(Object result, int requestCode) {
    removeProgressDialog();
    // The result is cast to BaseBean for every request code; its code field picks the branch and
    // its data string holds the JSON payload parsed below.
    BaseBean bean = (BaseBean) result;
    if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {
      if (bean.code == 200) {
        // tempFlag is set before parsing, so when the payload parses to null and the error panel
        // appears, the button still sends the relation request.
        tempFlag = 1;
        rl_no_data.setVisibility(View.GONE);
        llRelateHadData.setVisibility(View.VISIBLE);
        llRelateUserinfoHadData.setVisibility(View.VISIBLE);
        btnRelateUserinfoOneSubmit.setText(R.string.relate_info_confirm_relate);
        RelationInfoBean relationInfoBean = JSON.parseObject(bean.data, RelationInfoBean.class);
        if (relationInfoBean != null) {
          tvLlRelateUserinfoHadDataRealname.setText(relationInfoBean.realName);
          tvLlRelateUserinfoHadDataDepart.setText(relationInfoBean.departmentName);
          tvLlRelateUserinfoHadDataNumber.setText(relationInfoBean.jobNum);
        } else {
          noData(UIUtils.getString(R.string.request_server_exception));
        }
      } else if (bean.code == 202) {
        // No matching record exists, so the button only leads back to MainActivity.
        tempFlag = 2;
        rl_no_data.setVisibility(View.GONE);
        llRelateHadData.setVisibility(View.VISIBLE);
        llRelateUserinfoNoData.setVisibility(View.VISIBLE);
        btnRelateUserinfoOneSubmit.setText(R.string.relate_info_return_user_center);
      } else if (bean.code == 201) {
        tempFlag = 3;
        rl_no_data.setVisibility(View.GONE);
        llRelateHadData.setVisibility(View.VISIBLE);

        llRelateUserinfoHadBindOther.setVisibility(View.VISIBLE);
        btnRelateUserinfoOneSubmit.setText(R.string.relate_info_return_user_center);
        OtherRelationInfoBean otherRelationInfoBean = JSON.parseObject(bean.data, OtherRelationInfoBean.class);
        if (otherRelationInfoBean != null) {
          StringBuilder sb = new StringBuilder();
          // Builds the bound account's display as realName[username]; for example, realName Ann
          // and username t01 give Ann[t01].
          sb.append(otherRelationInfoBean.realName).append("[").append(otherRelationInfoBean.username).append("]");
          tvRelateUserinfoHadBindOther.setText(sb);
        }
      } else if (bean.code == 233) {
        // The phone number was not found, so the screen closes and a long toast explains why.
        finish();
        CustomToast.show(UIUtils.getString(R.string.relate_info_no_find_phone), Toast.LENGTH_LONG);
      } else if (bean.code == 235) {
        // Real name not found
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setCancelable(false);
        dialog.setMsg(UIUtils.getString(R.string.relate_info_no_find_realname));
        dialog.setPositiveButton(UIUtils.getString(R.string.go_modify), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
                startActivity(intent);
                finish();
              }
            })
            .setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            });
        dialog.show();
      } else if (bean.code == 234) {
        // ID card number not found
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setCancelable(false);
        dialog.setMsg(UIUtils.getString(R.string.relate_info_no_find_idcard));
        dialog.setPositiveButton(UIUtils.getString(R.string.go_modify), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                Intent intent = new Intent(RelateUserInfoTwoActivity.this, BindCardIdActivity.class);
                startActivity(intent);
                finish();
              }
            })
            .setNegativeButton(UIUtils.getString(R.string.know), new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                finish();
              }
            });
        dialog.show();
      } else {
        // Any other check code shows the server's description in the retry panel.
        noData(bean.desc);
      }
    } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
      // A successful relation request shows a toast, clears cookies and starts the login flow
      // again. A failed one only shows a toast.
      if (bean.code == 200) {
        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
        Utils.clearCookies();
        requestUserLoginBefore();
      } else {
        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
      }
    } else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG) {
      if (bean.code == 200) {
        try {
          // The payload must be a JSON object with a loginId string; malformed JSON or a missing
          // key throws and lands in the catch, which treats it as a login failure.
          JSONObject obj = new JSONObject(bean.data);
          mLoginId = obj.getString("loginId");
          requestGetLoginTicketZhihui();
        } catch (Exception e) {
          removeProgressDialog();
          CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
          dealLoginFail(bean.desc);
        }
      } else {
        removeProgressDialog();
        CustomToast.show(bean.desc, Toast.LENGTH_LONG);
        dealLoginFail(bean.desc);
      }
    } else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
      // Ticket codes: 301 carries a LoginTicketBean and needs the server-ticket step, 200 carries
      // login data that goes straight to the check, and 302 repeats this same ticket request;
      // anything else is a failure.
      if (bean.code == 301) {
        LoginTicketBean ltb = JSON.parseObject(bean.data, LoginTicketBean.class);
        requestGetServerTicketZhihui(ltb);
      } else if (bean.code == 200) {
        requestCheckLoginZhiHui(bean.data);
      } else if (bean.code == 302) {
        requestGetLoginTicketZhihui();
      } else {
        dealLoginFail(bean.desc);
      }
    } else if (requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
      if (bean.code == 200) {
        requestCheckLoginZhiHui(bean.data);
      } else {
        dealLoginFail(bean.desc);
      }
    } else if (requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
      if (bean.code == 200) {
        mUserIdInfoBean = JSON.parseObject(bean.data, UserIdInfoBean.class);
        // Const.init runs first, then the four context holders are filled from the one parsed
        // bean, and MainActivity opens with CLEAR_TOP while this screen finishes.
        Const.init();
        UserIdInfoContext.setUserBean(mUserIdInfoBean);
        UserAccountContext.setUserBean(mUserIdInfoBean.account);
        UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
        OrganizeInfoContext.setOrganizesBean(mUserIdInfoBean.organize);
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      } else {
        dealLoginFail(bean.desc);
      }
    }
  }

  @Override
  public void finalOnException(int errorCode, int requestCode) {
    // A failed check shows the busy message in the retry panel. A failed relation request only
    // shows a toast and leaves tempFlag at 1, so the button can send it again. A failure at any
    // login-chain step goes to dealLoginFail, and other request codes only dismiss the progress
    // dialog.
    removeProgressDialog();
    if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {
      noData(UIUtils.getString(R.string.request_server_busy_and_please_retry));
    } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
      CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }  else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG || requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
      dealLoginFail(UIUtils.getString(R.string.request_server_exception));
    }
  }

  @Override
  public void finalOnNetworkException(int requestCode) {
    removeProgressDialog();
    // Routes request codes the same way as finalOnException, with network-error messages instead.
    if (requestCode == FlagUtils.USER_CHECK_INFO_FLAG) {
      noData(UIUtils.getString(R.string.net_error_and_please_retry));
    } else if (requestCode == FlagUtils.USER_RELATION_INFO_FLAG) {
      CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }  else if (requestCode == FlagUtils.USER_LOGINBEFORE_FLAG || requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG || requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG || requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
      dealLoginFail(UIUtils.getString(R.string.net_error));
    }
  }

  //  ---------------------------- Helpers ----------------------------
  private void noData(String message) {
    // Swaps the result panels for the retry panel and leaves tempFlag unchanged, so the submit
    // button keeps whatever action it had.
    llRelateHadData.setVisibility(View.GONE);
    rl_no_data.setVisibility(View.VISIBLE);
    tv_no_data.setText(message);
  }

  /**
   * Handles a failed login: clears the stored password and returns to the login screen.
   */
  private void dealLoginFail(String message) {
    // Sets the is_user_exsit preference to true before the screen switch; the password is emptied
    // before the login screen starts.
    SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);
    Intent intent = null;
    if (mType == 0) {
      intent = new Intent(this, LoginActivity1.class);
    } else if (mType == 1) {
      intent = new Intent(this, LoginActivity2.class);
    } else if (mType == 2) {
      intent = new Intent(this, LoginActivity3.class);
    }
    SharedPreferenceUtil.getInstance().setString("password", "");
    startActivity(intent);
    // The login screen is started before ActivityUtil.removeAll and the cookie clearing run.
    ActivityUtil.removeAll();
    Utils.clearCookies();
  }
}
