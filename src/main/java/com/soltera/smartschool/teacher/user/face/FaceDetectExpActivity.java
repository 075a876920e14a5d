/*
 * Specializes the camera screen by forwarding the compressed photo to FaceShowSeleteActivity,
 * together with the isfirst flag it was started with, and then closing itself. The flag passes
 * through unchanged, so the preview screen can pass it back when the user retakes the picture.
 */
package com.soltera.smartschool.teacher.user.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.soltera.smartschool.teacher.view.widght.DefaultDialog;

import java.io.File;

public class FaceDetectExpActivity extends BaseFaceDetectActivity {
    private DefaultDialog mDefaultDialog;
    private boolean isfrist = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as true.
        isfrist = getIntent().getBooleanExtra("isfirst", true);
    }




    @Override
    public void onCompressSuccess(File fileName) {
        Intent intent = new Intent(FaceDetectExpActivity.this, FaceShowSeleteActivity.class);
        intent.putExtra("filePath", fileName.getPath());
        intent.putExtra("isfirst", isfrist);
        startActivity(intent);
        // Closing here means that pressing back on the preview screen skips the camera screen.
        finish();
    }

    /**
     * 显示消息对话框
     */
    private void showMessageDialog(String title, String message) {
        // The dialog is built only once, so its title and message come from the first call; later
        // calls show that same dialog again.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDefaultDialog.dismiss();
                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
