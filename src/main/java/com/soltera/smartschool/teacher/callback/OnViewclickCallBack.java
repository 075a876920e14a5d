/*
 * Callback that receives the clicked view together with an associated object.
 */
package com.soltera.smartschool.teacher.callback;

import android.view.View;

public interface OnViewclickCallBack {
    void clickviewcall(View view, Object o);
}
