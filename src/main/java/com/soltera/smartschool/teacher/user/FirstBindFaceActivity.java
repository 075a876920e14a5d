/*
 * Shows the start screen for first-time face enrollment. The start button asks for the camera
 * permission, together with storage, and once the camera is allowed it opens FaceDetectExpActivity
 * with isfirst set to true and closes this screen. The close button just finishes.
 */
package com.soltera.smartschool.teacher.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.user.face.FaceDetectExpActivity;

public class FirstBindFaceActivity extends BaseActivity {


    ImageView imageView2;
    /**
     * ButterKnife fills these fields and wires onViewClicked when bind is called in onCreate.
     */
    @BindView(R.id.stat_get_face)
    TextView statGetFace;
    @BindView(R.id.stat_get_face_closs)
    ImageView statGetFaceCloss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_first_face);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.stat_get_face, R.id.stat_get_face_closs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stat_get_face:
                //录制人脸

                requestPermissions(99, Manifest.permission.CAMERA);

                break;
            case R.id.stat_get_face_closs:
                finish();
                break;
        }
    }

    public void requestPermissions(int requestCode, String permission) {
        // A null or empty permission name does nothing.
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            // Below Android M permissions are granted at install time, so enrollment starts
            // immediately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    this.shouldShowRequestPermissionRationale(permission);
                    // Storage is requested together with the camera, and the answer arrives in
                    // onRequestPermissionsResult.
                    this.requestPermissions(new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                } else {
                    Intent intent = new Intent(this, FaceDetectExpActivity.class);
                    intent.putExtra("isfirst", true);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(this, FaceDetectExpActivity.class);
                intent.putExtra("isfirst", true);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera permission must be granted to continue. Otherwise the request is made
        // again only while the system can still show it.
        boolean isOk = false;
        //perssmions权限名，grantResults是否通过
        //循环判断相机权限是否已通过
        for (int x = 0; x < permissions.length; x++) {

            // Only the CAMERA entry decides the outcome; the storage result is not checked, and
            // the request code is not checked either.
            if (Manifest.permission.CAMERA.equals(permissions[x])
                    && grantResults[x] == PackageManager.PERMISSION_GRANTED)
                isOk = true;
        }

        //相机权限通过则进入人脸录制，否则在可再次询问时重新申请权限
        if (!isOk) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                // Asking again goes back through the overload above, which checks the permission
                // once more before prompting.
                requestPermissions(99, Manifest.permission.CAMERA);
            }
        } else {

            Intent intent = new Intent(this, FaceDetectExpActivity.class);
            intent.putExtra("isfirst", true);
            startActivity(intent);
            finish();
        }
    }
}
