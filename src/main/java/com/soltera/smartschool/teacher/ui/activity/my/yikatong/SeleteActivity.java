/*
 * Lets the user pick a bill period in one of two modes: a year and month, or a start and end day.
 * A radio group switches which picker panel is visible. The confirm button in the header reads the
 * pickers of the checked mode, builds the result intent and finishes. In day mode, a start after
 * the end shows a toast and keeps the screen open.
 */
package com.soltera.smartschool.teacher.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.util.Calendar;
import java.util.Locale;

/**
 * @Description 账单筛选时间：按月或按起止日期。结果码 21，"ismoon" 为 true 时带 "moon"（2016-11），
 * 否则带 "startday"、"endday"（2016-11-02）。
 */
public class SeleteActivity extends BaseActivity {
    /**
     * This value is passed to setResult in place of RESULT_OK, so the caller must test for it.
     */
    public static final int RESULT_CODE = 21;
    private RadioGroup rg_selete;
    private View ll_selete_month, ll_selete_day;
    private NumberPicker np_selete_year, np_selete_month;
    private DatePicker dp_selete_start, dp_selete_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_selete);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rg_selete = (RadioGroup) findViewById(R.id.screens_rg_selete);
        ll_selete_month = findViewById(R.id.screens_ll_selete_month);
        ll_selete_day = findViewById(R.id.screens_ll_selete_day);
        np_selete_year = (NumberPicker) findViewById(R.id.screens_np_selete_year);
        np_selete_month = (NumberPicker) findViewById(R.id.screens_np_selete_month);
        dp_selete_start = (DatePicker) findViewById(R.id.screens_dp_selete_start);
        dp_selete_end = (DatePicker) findViewById(R.id.screens_dp_selete_end);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.screens_selete_title));
        tv_right_title_layout.setVisibility(View.VISIBLE);
        tv_right_title.setText(UIUtils.getString(R.string.confirm));
        Calendar now = Calendar.getInstance();
        // The year picker covers the current year Y and the ten years before it, Y-10..Y, which
        // makes eleven values.
        np_selete_year.setMinValue(now.get(Calendar.YEAR) - 10);
        np_selete_year.setMaxValue(now.get(Calendar.YEAR));
        np_selete_year.setValue(now.get(Calendar.YEAR));
        np_selete_month.setMinValue(1);
        np_selete_month.setMaxValue(12);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1–12 range set just above.
        np_selete_month.setValue(now.get(Calendar.MONTH) + 1);
        // Neither day can be set later than the moment the screen opened.
        dp_selete_start.setMaxDate(now.getTimeInMillis());
        dp_selete_end.setMaxDate(now.getTimeInMillis());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Header clicks go to this activity's onClick.
        tv_right_title_layout.setOnClickListener(this);
        rg_selete.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the month button shows the day panel and hides the
                // month panel.
                boolean month = checkedId == R.id.screens_rb_selete_month;
                ll_selete_month.setVisibility(month ? View.VISIBLE : View.GONE);
                ll_selete_day.setVisibility(month ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick handles the base class's own views first.
        super.onClick(v);
        if (v.getId() == R.id.tv_right_title_layout) {
            dealConfirm();
        }
    }

    private void dealConfirm() {
        Intent data = new Intent();
        // Day mode applies only when the day button is checked. Any other state, including no
        // button checked (-1), falls through to month mode.
        if (rg_selete.getCheckedRadioButtonId() == R.id.screens_rb_selete_day) {
            String start = day(dp_selete_start);
            String end = day(dp_selete_end);
            // yyyy-MM-dd 按字符串比较即按日期比较
            if (start.compareTo(end) > 0) {
                CustomToast.show(UIUtils.getString(R.string.screens_selete_start_after_end), Toast.LENGTH_SHORT);
                return;
            }
            data.putExtra("ismoon", false);
            data.putExtra("startday", start);
            data.putExtra("endday", end);
        } else {
            data.putExtra("ismoon", true);
            // The month is zero-padded, so month 3 of year Y becomes "Y-03".
            data.putExtra("moon", String.format(Locale.US, "%d-%02d", np_selete_year.getValue(), np_selete_month.getValue()));
        }
        setResult(RESULT_CODE, data);
        finish();
    }

    private static String day(DatePicker picker) {
        // getMonth counts from 0, hence the +1. Locale.US keeps the digits ASCII and the
        // zero-padding fixed-width, which is what makes the string comparison in dealConfirm match
        // date order.
        return String.format(Locale.US, "%d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }
}
