/*
 * Runs a front-facing camera screen whose photo is written to a file, compressed with Luban and
 * handed to the subclass through onCompressSuccess. The camera runs only between onResume and
 * onPause. The shutter button calls takePicture, and the callback receives the JPEG bytes and
 * writes them to picture.jpg in the app's external Pictures folder. Only a successful write leads
 * on to compress, which stores its output in the folder from getPath. Compression then ends either
 * in the subclass hook or in an error toast.
 */
package com.soltera.smartschool.teacher.user.face;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.cameraview.CameraView;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.path.PathStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 相机界面
 */
public abstract class BaseFaceDetectActivity extends AppCompatActivity {

    private static final String TAG = BaseFaceDetectActivity.class.getName();

    /**
     * Receives the compressed photo, and subclasses decide where the flow continues; the
     * compression listener's onSuccess is the only caller in this class.
     */
    public abstract void onCompressSuccess(File fileName);

    /**
     * Package-private so the binding class in the same package can assign these views during
     * ButterKnife.bind; they stay null before binding and after unbind.
     */
    ImageView ivLeftTitle;
    TextView tvCenterTitle;
    CameraView mCameraView;
    ImageView mTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_face_detect);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because mCameraView is null until the binding has run.
        mCameraView.addCallback(mCallback);
        tvCenterTitle.setText("人脸识别");
    }

    @Override
    protected void onResume() {
        // Starting the camera here and stopping it in onPause keeps it open only while the screen
        // is in the foreground; the callback's onCameraOpened then switches to the front lens.
        mCameraView.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back arrow closes the screen without taking a picture.
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.activity_base_face_detect_bt_take_photo:
                // The view is null after unbind; otherwise the image arrives later in
                // mCallback.onPictureTaken.
                if (mCameraView != null) {
                    mCameraView.takePicture();
                }
                break;
        }
    }

    private CameraView.Callback mCallback
            = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
            // Facing is set on every open, so each restart from onResume comes back to the front
            // camera.
            cameraView.setFacing(CameraView.FACING_FRONT);
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            // A Handler created here uses the current thread's looper, so the write runs as a
            // later message on that thread rather than inside the camera callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The same file name is used for every capture, so each new photo overwrites
                    // the previous one.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "picture.jpg");
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                        Log.w(TAG, "Cannot write to " + file, e);
                        Toast.makeText(BaseFaceDetectActivity.this, "拍照失败", Toast.LENGTH_SHORT).show();
                        // The finally block still runs before this return, and the toast is the
                        // only feedback the user gets.
                        return;
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                // Ignore
                            }
                        }
                    }
                    // This runs only when the write above succeeded.
                    compress(file);
                }
            });
        }
    };

    /**
     * Compresses the captured photo into the image folder and passes the result to
     * onCompressSuccess. On error a message is shown instead.
     */
    private void compress(File file) {
        // Luban runs the job after launch() and reports back only through the listener below.
        Luban.with(this)
                .load(file)                     //传人要压缩的图片
                .setTargetDir(getPath())        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Null or empty paths are skipped; any other path is compressed.
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Hands the compressed file, not the raw picture.jpg, to the subclass.
                        BaseFaceDetectActivity.this.onCompressSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "Cannot compress picture", e);
                        Toast.makeText(BaseFaceDetectActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }

    private String getPath() {
        String path = PathStorage.IMAGE_PATH;
        // mkdirs also creates missing parent folders and returns false when the folder already
        // exists; the path is returned in both cases, and Luban then writes into it.
        boolean wasSuccessful = new File(path).mkdirs();
        return path;
    }
}
