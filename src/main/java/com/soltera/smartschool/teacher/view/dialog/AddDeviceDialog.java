package com.soltera.smartschool.teacher.view.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/**
 * Takes a MAC address as six two-character hex groups. The fields are public and carry the ids
 * R.id.et_add_device_one to six, which the caller's watcher uses to move focus along. The positive
 * button does not close the dialog: the caller checks the address and closes it once the device
 * is added.
 */
public class AddDeviceDialog extends BuilderDialog<AddDeviceDialog> {

    public EditText et_add_device_one, et_add_device_two, et_add_device_three,
            et_add_device_four, et_add_device_five, et_add_device_six;

    public AddDeviceDialog(Context context) {
        super(context);
        positiveDismisses = false;
    }

    @Override
    protected void onBuild(LinearLayout body) {
        int[] ids = {R.id.et_add_device_one, R.id.et_add_device_two, R.id.et_add_device_three,
                R.id.et_add_device_four, R.id.et_add_device_five, R.id.et_add_device_six};
        EditText[] fields = new EditText[6];
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                TextView colon = text(16, 0xFF333333);
                colon.setText(":");
                row.addView(colon);
            }
            EditText et = new EditText(context);
            et.setId(ids[i]);
            et.setGravity(Gravity.CENTER);
            et.setSingleLine();
            et.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefABCDEF"));
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            row.addView(et, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            fields[i] = et;
        }
        body.addView(row);
        et_add_device_one = fields[0];
        et_add_device_two = fields[1];
        et_add_device_three = fields[2];
        et_add_device_four = fields[3];
        et_add_device_five = fields[4];
        et_add_device_six = fields[5];
    }
}
