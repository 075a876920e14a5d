/*
 * Callback that receives the filter bean BillFilterWindow builds on submit.
 */
package com.soltera.smartschool.teacher.view.scrollselect;

import com.soltera.smartschool.teacher.bean.yikatong.YikatongFilterBean;

public interface BillFilterLister {

	public void OnFilter(YikatongFilterBean bean);
	
}
