package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;

/**
 * Shown once the account is activated; its single button leads on to setting the password.
 */
public class ActivateFinishDialog extends BuilderDialog<ActivateFinishDialog> {

    public ActivateFinishDialog(Context context) {
        super(context);
    }

    @Override
    public ActivateFinishDialog builder() {
        return super.builder().setTitle("激活成功").setMsg("账号已激活，请设置登录密码");
    }
}
