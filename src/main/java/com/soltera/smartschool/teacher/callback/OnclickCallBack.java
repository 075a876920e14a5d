/*
 * Callback that receives the clicked position together with an associated object.
 */
package com.soltera.smartschool.teacher.callback;

public interface OnclickCallBack{
    void clickcall(int postion, Object object);
}
