/*
 * Lets the user type a MAC address into six two-character boxes and passes it on. One TextWatcher,
 * one key listener and one focus listener serve all six boxes, so editInt, set when a box gains
 * focus, tells them which box is being edited. Typing moves focus forward once a box holds two
 * characters, and delete on an empty box moves focus back. The submit button joins the boxes with
 * colons, checks the length and the characters, and sends the uppercase address on. It goes either
 * to the device search screen or to the pull-config action, depending on the "issearch" extra.
 */
package com.soltera.smartschool.teacher.ui.activity.enjoywork.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.utils.UIUtils;

public class InputMacActivity extends BaseActivity implements TextWatcher, View.OnClickListener,View.OnFocusChangeListener,View.OnKeyListener{
    Button inputmacSubmit;
    EditText edt1;
    EditText edt2;
    EditText edt3;
    EditText edt4;
    EditText edt5;
    EditText edt6;

    /**
     * Number, 1 to 6, of the box that last gained focus. It is 0 until any box is focused, and
     * while it is 0 neither the watcher nor the key listener does anything.
     */
    private int editInt;

    /**
     * True when the screen was started with "issearch", which sends the address to
     * DeviceSearchActivity instead of the pull-config action.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_mac);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * 初始化参数
     */
    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to false when the extra is absent.
        isSearch = getIntent().getBooleanExtra("issearch",false);
        tv_center_title.setText(UIUtils.getString(R.string.device_input_mac_title));
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        inputmacSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Six boxes joined by five colons give 17 characters only when the boxes hold 12
                // characters in total. For example, a1,b2,c3,d4,e5,f6 gives a1:b2:c3:d4:e5:f6. Any
                // other total is reported as incomplete.
                String mac = edt1.getText().toString()+":"+edt2.getText().toString()+":"+edt3.getText().toString()
                        +":"+edt4.getText().toString()+":"+edt5.getText().toString()+":"+edt6.getText().toString();
                if(mac != null&&mac.length()==17){
                    // Uppercasing happens before ismac, so lowercase hex such as "a1" passes as
                    // "A1".
                    mac = mac.toUpperCase();
                    if(ismac(mac)){
                        if(isSearch){
                            // In search mode the MAC goes to DeviceSearchActivity as "mac", which
                            // puts it in its search box. Otherwise it goes to PullConfigActivity,
                            // which declares the "android.intent.action.pullconfig" action. Either
                            // way this screen finishes.
                            Intent intent = new Intent(getBaseContext(),DeviceSearchActivity.class);
                            intent.putExtra("mac",mac);
                            startActivity(intent);
                            InputMacActivity.this.finish();
                        }else {
                            Intent intent = new Intent("android.intent.action.pullconfig");
                            intent.putExtra("mac",mac);
                            startActivity(intent);
                            InputMacActivity.this.finish();
                        }
                    }else{
                        Toast.makeText(InputMacActivity.this,"mac地址非法，请检查后重试",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(InputMacActivity.this,"请完整输入mac地址",Toast.LENGTH_SHORT).show();
                }
            }
        });
        edt1.addTextChangedListener(this);
        edt1.setOnKeyListener(this);
        edt1.setOnFocusChangeListener(this);
        edt2.addTextChangedListener(this);
        edt2.setOnKeyListener(this);
        edt2.setOnFocusChangeListener(this);
        edt3.addTextChangedListener(this);
        edt3.setOnKeyListener(this);
        edt3.setOnFocusChangeListener(this);
        edt4.addTextChangedListener(this);
        edt4.setOnKeyListener(this);
        edt4.setOnFocusChangeListener(this);
        edt5.addTextChangedListener(this);
        edt5.setOnKeyListener(this);
        edt5.setOnFocusChangeListener(this);
        edt6.addTextChangedListener(this);
        edt6.setOnKeyListener(this);
        edt6.setOnFocusChangeListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher cannot tell which box fired, so it relies on editInt. A box that reaches two
        // characters hands focus to the next box. Box 6 has no case because no box follows it.
        switch (editInt){
            case 1:
                if(editable.toString().length()==2){
                    // setFocusable(true) keeps requestFocus from being refused by a view that is
                    // not focusable.
                    edt2.setFocusable(true);
                    edt2.requestFocus();
                }
                break;
            case 2:
                if(editable.toString().length()==2){
                    edt3.setFocusable(true);
                    edt3.requestFocus();
                }
                break;
            case 3:
                if(editable.toString().length()==2){
                    edt4.setFocusable(true);
                    edt4.requestFocus();
                }
                break;
            case 4:
                if(editable.toString().length()==2){
                    edt5.setFocusable(true);
                    edt5.requestFocus();
                }
                break;
            case 5:
                if(editable.toString().length()==2){
                    edt6.setFocusable(true);
                    edt6.requestFocus();
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()){
            case R.id.edt_1:
                if(b){
                    editInt = 1;
                    // Moves the cursor to the end, so new characters are appended and delete
                    // removes the last one.
                    edt1.setSelection(edt1.getText().toString().length());
                }
                break;
            case R.id.edt_2:
                if(b){
                    editInt = 2;
                    edt2.setSelection(edt2.getText().toString().length());
                }
                break;
            case R.id.edt_3:
                if(b){
                    editInt = 3;
                    edt3.setSelection(edt3.getText().toString().length());
                }
                break;
            case R.id.edt_4:
                if(b){
                    editInt = 4;
                    edt4.setSelection(edt4.getText().toString().length());
                }
                break;
            case R.id.edt_5:
                if(b){
                    editInt = 5;
                    edt5.setSelection(edt5.getText().toString().length());
                }
                break;
            case R.id.edt_6:
                if(b){
                    editInt = 6;
                    edt6.setSelection(edt6.getText().toString().length());
                }
                break;
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the key-down of delete is handled, so one press triggers at most one step back. Box
        // 1 has no case because no box comes before it.
        if (KeyEvent.KEYCODE_DEL == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (editInt){
                case 2:
                    // Focus moves back only when the box is already empty; otherwise the delete
                    // just erases a character in place.
                    if (TextUtils.isEmpty(edt2.getText().toString())) {
                        edt1.setFocusable(true);
                        edt1.requestFocus();
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(edt3.getText().toString())) {
                        edt2.setFocusable(true);
                        edt2.requestFocus();
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(edt4.getText().toString())) {
                        edt3.setFocusable(true);
                        edt3.requestFocus();
                    }
                    break;
                case 5:
                    if (TextUtils.isEmpty(edt5.getText().toString())) {
                        edt4.setFocusable(true);
                        edt4.requestFocus();
                    }
                    break;
                case 6:
                    if (TextUtils.isEmpty(edt6.getText().toString())) {
                        edt5.setFocusable(true);
                        edt5.requestFocus();
                    }
                    break;
            }
        }
        // Returning false leaves the key to the box's own handling, so deleting inside a box still
        // works.
        return false;
    }

    /**
     * Checks each character against the uppercase hex digits and the colon, and returns false at
     * the first one not found. An empty string passes.
     */
    private boolean ismac(String mac){
        String string = "0123456789ABCDEF:";
        for (int i = 0; i < mac.length(); i++) {

            if (string.indexOf(mac.charAt(i)) == -1){

                return false;
            }

        }
        return true;
    }
}
