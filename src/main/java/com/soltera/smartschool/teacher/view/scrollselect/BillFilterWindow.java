/*
 * Popup that collects a payment filter from three radio groups and two amount fields and hands it
 * to a BillFilterLister. The constructor inflates the layout, caps both amount fields as the user
 * types and routes the two action views to onClick. Reset restores each group's catch-all option.
 * Submit turns the checked ids into numeric codes and sends the resulting YikatongFilterBean to
 * the listener. Neither action dismisses the popup.
 */
package com.soltera.smartschool.teacher.view.scrollselect;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.yikatong.YikatongFilterBean;

public class BillFilterWindow extends PopupWindow implements View.OnClickListener{
	
	private final View rootView;
	private RadioGroup pay_way;
	private RadioGroup pay_type;
	private RadioGroup pay_status;
	private EditText minEdt;
	private EditText maxEdt;
	private TextView result;
	private TextView filter;
	private BillFilterLister lister;
	
	public BillFilterWindow(Context context, BillFilterLister lister) {
		super(context);
		this.lister = lister;
		
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// A background, even an empty one, is needed for the outside-touch setting to dismiss the
		// popup on older platform versions.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.popwindow_bill_filter, null);
		
		pay_way = (RadioGroup) rootView.findViewById(R.id.filter_pay_type);
		pay_type = (RadioGroup) rootView.findViewById(R.id.filter_type_type);
		pay_status = (RadioGroup) rootView.findViewById(R.id.filter_type_status);
		
		minEdt = (EditText) rootView.findViewById(R.id.filter_min_money);
		maxEdt = (EditText) rootView.findViewById(R.id.filter_max_money);
		
		maxEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String s_max = s.toString();
				if(s_max != null){
					try {
						if(s_max.length() >0){
							double m_max = Double.parseDouble(s_max);
							// Caps the amount at 999999.99 by dropping the last typed character,
							// e.g. "999999.999" is cut back to "999999.99". Because setText fires
							// this watcher again, the shortened text is rechecked.
							if(m_max>999999.99){
								maxEdt.setText(s_max.substring(0, s_max.length() -1));
								// setText puts the cursor at the start, so it is moved back to the
								// end for continued typing.
								maxEdt.setSelection(maxEdt.getText().toString().length());
							}
						}
					} catch (Exception e) {
						// Text that Double.parseDouble rejects, such as a lone ".", empties the
						// field; the resulting empty string is skipped by the length check.
						maxEdt.setText("");
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});
		
		// Same cap and clearing rule as the maximum field, applied to the minimum amount.
		minEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String s_max = s.toString();
				if(s_max != null){
					try {
						if(s_max.length() >0){
							double m_max = Double.parseDouble(s_max);
							if(m_max>999999.99){
								minEdt.setText(s_max.substring(0, s_max.length() -1));
								minEdt.setSelection(minEdt.getText().toString().length());
							}
						}
					} catch (Exception e) {
						minEdt.setText("");
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		});
		
		result = (TextView) rootView.findViewById(R.id.filter_result);
		filter = (TextView) rootView.findViewById(R.id.filter_submit);
		result.setOnClickListener(this);
		filter.setOnClickListener(this);
		
		this.setContentView(rootView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reset selects each group's 99 option, the one submit maps to code 0, and clears both
		// amounts without notifying the listener.
		case R.id.filter_result:
			pay_way.check(R.id.filter_pay_type_99);
			pay_type.check(R.id.filter_type_type_99);
			pay_status.check(R.id.filter_type_status_99);
			minEdt.setText("");
			maxEdt.setText("");
			break;
		case R.id.filter_submit:
			YikatongFilterBean fbean = new YikatongFilterBean();
			// Each radio id maps to its own code and the 99 option to 0; if no button is checked,
			// the id matches no case and the field keeps the value the bean was created with.
			switch (pay_way.getCheckedRadioButtonId()) {
			case R.id.filter_pay_type_4:
				fbean.pay_way = 4;
				break;
			case R.id.filter_pay_type_5:
				fbean.pay_way = 5;
				break;
			case R.id.filter_pay_type_7:
				fbean.pay_way = 7;
				break;
			case R.id.filter_pay_type_1:
				fbean.pay_way = 1;
				break;
			case R.id.filter_pay_type_99:
				fbean.pay_way = 0;
				break;
			}
			
			switch (pay_type.getCheckedRadioButtonId()) {
			case R.id.filter_type_type_2:
				fbean.pay_type = 2;
				break;
			case R.id.filter_type_type_3:
				fbean.pay_type = 3;
				break;
			case R.id.filter_type_type_1:
				fbean.pay_type = 1;
				break;
			case R.id.filter_type_type_99:
				fbean.pay_type = 0;
				break;
			}
			
			switch (pay_status.getCheckedRadioButtonId()) {
			case R.id.filter_type_status_1:
				fbean.pay_status = 1;
				break;
			case R.id.filter_type_status_2:
				fbean.pay_status = 2;
				break;
			case R.id.filter_type_status_7:
				fbean.pay_status = 7;
				break;
			case R.id.filter_type_status_99:
				fbean.pay_status = 0;
				break;
			}
			
			String s_min = minEdt.getText().toString().trim();
			String s_max = maxEdt.getText().toString().trim();
			// An empty amount field leaves minMoney or maxMoney unset; otherwise the trimmed text
			// is parsed, e.g. "120.5" becomes 120.5.
			if(s_min != null && s_min.length() >0){
				fbean.minMoney = Double.parseDouble(s_min);
			}
			if(s_max != null && s_max.length() >0){
				fbean.maxMoney = Double.parseDouble(s_max);
			}
			if(lister != null){
				lister.OnFilter(fbean);
			}
			break;
		}
	}
}
