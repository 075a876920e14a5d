/*
 * Builds its content in code as a white vertical column holding a copy row and, only when the
 * signed-in user's userId equals the comment's com_user_id, a delete row. Every row uses this
 * dialog as its click listener. onClick tells the rows apart by identity and either copies the
 * URL-decoded comment to the clipboard or asks the presenter to delete the comment. The dialog is
 * dismissed in both cases.
 */
package com.soltera.smartschool.teacher.circle.widgets.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.bean.circle.CommentBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.utils.Utils;

import java.net.URLDecoder;

/**
 * 评论操作框: copy a comment's text; the comment's own author may also delete it (through the
 * presenter, with the post's position and the comment's id).
 */
public class CommentDialog extends Dialog implements View.OnClickListener {
    private final CirclePresenter presenter;
    private final CommentBean commentBean;
    private final int circlePosition;
    private final TextView copyTv;
    private TextView deleteTv;

    public CommentDialog(Context context, CirclePresenter presenter, CommentBean commentBean, int circlePosition) {
        super(context);
        this.presenter = presenter;
        this.commentBean = commentBean;
        this.circlePosition = circlePosition;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        copyTv = addItem(root, "复制");
        UserIdInfoBean user = UserIdInfoContext.getUserBean();
        // With no user, no userId or a different author, deleteTv stays null and the dialog offers
        // copy only.
        if (user != null && user.userId != null && user.userId.equals(commentBean.com_user_id)) {
            deleteTv = addItem(root, UIUtils.getString(R.string.delete));
        }
        setContentView(root);
    }

    private TextView addItem(LinearLayout root, String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = Utils.dip2px(16);
        // Right padding is six times the other sides; for example, a pad of 48px gives 288px on
        // the right, which makes each row much wider than its text.
        tv.setPadding(pad, pad, pad * 6, pad);
        tv.setOnClickListener(this);
        root.addView(tv);
        return tv;
    }

    @Override
    public void onClick(View v) {
        if (v == copyTv) {
            // A null comment copies an empty string.
            String text = commentBean.comment == null ? "" : commentBean.comment;
            try {
                // If decoding throws, text still holds the raw comment, and that raw text is what
                // gets copied.
                text = URLDecoder.decode(text, "UTF-8");
            } catch (Exception e) {
            }
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, text));
        } else if (v == deleteTv && presenter != null) {
            presenter.deleteComment(circlePosition, String.valueOf(commentBean.id));
        }
        // Runs after either action, and also for any other clicked view.
        dismiss();
    }
}
