/*
 * Sets an EditText's background to the drawable with the given resource id.
 */
package com.soltera.smartschool.teacher.utils.input;

import android.widget.EditText;

public class EditTextUtils {
	public static void setBackground(EditText et, int drawableId) {
		et.setBackgroundResource(drawableId);
	}
}
