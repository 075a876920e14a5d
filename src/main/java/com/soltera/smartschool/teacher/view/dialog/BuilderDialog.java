/*
 * Builds the whole dialog view tree in code in one builder() call and keeps each part in a field
 * so the setters can reach it later. Each setter changes only text, visibility or a click
 * listener, then returns self() typed as the subclass, so calls can be chained. Subclasses add
 * their own views in onBuild using the text, edit, list and dp helpers. The window is given a
 * transparent background so only the rounded card shows, and it is sized to 85% of the screen
 * width.
 */
package com.soltera.smartschool.teacher.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;

/**
 * Shared frame of the app's builder-style dialogs: a white card holding an optional title, an
 * optional close mark, an optional message, the subclass's own views (added in onBuild) and a row
 * of up to two buttons. The views are built in code. builder() must run before any other call.
 * A button closes the dialog before its listener runs, except the positive button of dialogs
 * whose caller checks the input and closes the dialog itself (positiveDismisses false).
 */
public abstract class BuilderDialog<T extends BuilderDialog<T>> {

    /**
     * Accent colour for the positive button text; subclasses reuse it, for example for the grade
     * status buttons in EnterGradeDialog.
     */
    protected static final int BLUE = 0xFF3A8EF6;

    protected final Context context;
    /**
     * Stays null until builder() runs, as do the view fields, so show, disMiss or any setter
     * called earlier throws a NullPointerException.
     */
    protected Dialog dialog;
    protected TextView txt_title;
    protected TextView txt_msg;
    protected TextView btn_neg;
    protected TextView btn_pos;
    private TextView img_close;
    /**
     * Read when setPositiveButton is called, not when the button is clicked, so a subclass has to
     * change it in its constructor, before any caller sets the positive button.
     */
    protected boolean positiveDismisses = true;

    public BuilderDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call creates new views and a new Dialog and replaces the fields, so anything set before
     * a second call is lost.
     */
    public T builder() {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        // dp converts density-independent pixels to real pixels; at density 2.0 the 8dp corner
        // radius becomes 16px.
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);

        // A FrameLayout lets the close mark sit over the title's top-right corner; the title's
        // 40dp side padding keeps centred text clear of the mark.
        FrameLayout top = new FrameLayout(context);
        txt_title = text(17, Color.BLACK);
        txt_title.setTypeface(Typeface.DEFAULT_BOLD);
        txt_title.setGravity(Gravity.CENTER);
        txt_title.setPadding(dp(40), dp(16), dp(40), 0);
        top.addView(txt_title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        img_close = text(22, Color.GRAY);
        img_close.setText("×");
        img_close.setPadding(dp(14), dp(8), dp(14), dp(8));
        top.addView(img_close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        img_close.setVisibility(View.GONE);
        card.addView(top);

        txt_msg = text(15, 0xFF333333);
        txt_msg.setGravity(Gravity.CENTER);
        txt_msg.setPadding(dp(20), dp(16), dp(20), dp(8));
        card.addView(txt_msg);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(16), dp(8), dp(16), dp(8));
        card.addView(body);
        // Runs after the message view and before the button bar is added, so subclass views sit
        // between them; btn_neg, btn_pos and dialog are still null here, so onBuild must not touch
        // them.
        onBuild(body);

        LinearLayout bar = new LinearLayout(context);
        btn_neg = text(16, 0xFF666666);
        btn_pos = text(16, BLUE);
        // Width 0 with weight 1 shares the bar equally between visible buttons; a GONE button
        // takes no space, so a single shown button spans the full width.
        for (TextView b : new TextView[]{btn_neg, btn_pos}) {
            b.setGravity(Gravity.CENTER);
            b.setPadding(0, dp(14), 0, dp(14));
            bar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        card.addView(bar);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(card);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080px-wide screen gives 1080 × 0.85 = 918px; the cast truncates any
            // fraction.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Everything optional starts hidden and shows once a caller sets it.
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        return self();
    }

    /** Adds the subclass's own views between the message and the buttons. */
    protected void onBuild(LinearLayout body) {
    }

    /**
     * The cast holds because each subclass declares itself as T.
     */
    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return self();
    }

    /**
     * Unlike setTitle, this leaves the text alone, so it can show an empty title or hide one
     * already set.
     */
    public T setTitleVisible(boolean visible) {
        txt_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        return self();
    }

    public T setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return self();
    }

    public T setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return self();
    }

    /**
     * Whether this button closes the dialog is fixed by positiveDismisses at the moment of this
     * call.
     */
    public T setPositiveButton(String text, View.OnClickListener listener) {
        button(btn_pos, text, listener, positiveDismisses);
        return self();
    }

    public T setNegativeButton(String text, View.OnClickListener listener) {
        button(btn_neg, text, listener, true);
        return self();
    }

    /** Shows the close mark; a tap closes the dialog, then runs the listener. */
    public T setCancelImage(View.OnClickListener listener) {
        // Passing null as the text keeps the "×" set in builder().
        button(img_close, null, listener, true);
        return self();
    }

    /**
     * The guard stops show() from running again on a dialog that is already visible.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void disMiss() {
        dialog.dismiss();
    }

    /**
     * A null text leaves the current label, which NoticeDialog relies on after setting its own.
     * Each call replaces the earlier click handler. When dismiss is true the dialog closes first,
     * so the listener runs with the dialog already closed.
     */
    protected void button(TextView b, String text, final View.OnClickListener listener, final boolean dismiss) {
        if (text != null) {
            b.setText(text);
        }
        b.setVisibility(View.VISIBLE);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * setTextSize(float) takes scaled pixels, so sizes follow the user's font scale.
     */
    protected TextView text(int sp, int color) {
        TextView t = new TextView(context);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }

    /** A bordered input box added to the body. */
    protected EditText edit(LinearLayout body, String hint, int lines) {
        EditText et = new EditText(context);
        et.setHint(hint);
        et.setTextSize(15);
        et.setGravity(Gravity.TOP | Gravity.START);
        // With one line the default input type is kept; with more, multi-line input is enabled,
        // and gravity top-start keeps the text at the top of the taller box.
        if (lines > 1) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            et.setMinLines(lines);
        }
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(1), 0xFFDDDDDD);
        border.setCornerRadius(dp(4));
        et.setBackground(border);
        et.setPadding(dp(8), dp(8), dp(8), dp(8));
        body.addView(et, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return et;
    }

    /** A list added to the body; the dialogs holding one have no buttons below it. */
    protected ListView list(LinearLayout body) {
        ListView lv = new ListView(context);
        body.addView(lv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return lv;
    }

    /**
     * Adding 0.5 rounds to the nearest pixel; 1dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2px.
     */
    protected int dp(float v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
