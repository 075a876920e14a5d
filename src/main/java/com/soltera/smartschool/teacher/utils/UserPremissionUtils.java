/*
 * Checks whether the logged-in user, from UserIdInfoContext, is a visitor account (userType 6).
 */
package com.soltera.smartschool.teacher.utils;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.view.toast.CustomToast;
import android.widget.Toast;

/**
 * 非教师用户只能查看，不可进行操作
 */
public class UserPremissionUtils {

    /**
     * Only shows a no-permission toast to visitors and returns nothing; a caller that needs a
     * decision uses isVisitUser.
     */
    public static void isUse() {
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();

        if (userBean!=null&&userBean.userType == 6) {
            //访客用户，不可操作
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission),Toast.LENGTH_SHORT);
        }
    }
    public static boolean isVisitUser(){
        //判断是不是访客账号
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // A null user bean counts as not a visitor.
        if (userBean!=null){
            if (userBean.userType == 6)
                return true;
        }
        return false;
    }
}
