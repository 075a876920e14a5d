// Stand-in for FloatingEditor (cn.kevin.floatingeditor, not served): a screen that shows the
// caller's editor layout, keeps the text within the InputCheckRule and hands it back through
// EditorCallback.onSubmit (or onCancel when left with Back or the cancel button).
package cn.kevin.floatingeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

public class FloatEditorActivity extends Activity {
    private static EditorCallback nextCallback;
    private static EditorHolder nextHolder;
    private static InputCheckRule nextRule;

    private EditorCallback callback;
    private InputCheckRule rule;
    private EditText editText;

    public static void openEditor(Context context, EditorCallback callback, EditorHolder holder, InputCheckRule rule) {
        nextCallback = callback;
        nextHolder = holder;
        nextRule = rule;
        Intent intent = new Intent(context, FloatEditorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = nextCallback;
        EditorHolder holder = nextHolder;
        rule = nextRule;
        nextCallback = null;
        nextHolder = null;
        nextRule = null;
        if (callback == null || holder == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        getLayoutInflater().inflate(holder.layoutResId, container, true);
        ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).gravity = Gravity.TOP;
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        editText = (EditText) container.findViewById(holder.editTextId);
        if (rule != null && rule.maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(rule.maxLength)});
        }
        container.findViewById(holder.submitViewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        if (holder.cancelViewId != 0) {
            container.findViewById(holder.cancelViewId).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        callback.onAttached(container);
    }

    private void submit() {
        String text = editText.getText().toString();
        if (rule != null && text.length() < rule.minLength) {
            Toast.makeText(this, "至少输入" + rule.minLength + "个字", Toast.LENGTH_SHORT).show();
            return;
        }
        callback.onSubmit(text);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onCancel();
        }
        super.onBackPressed();
    }
}
