/*
 * Shows the stored face photo and lets the user start taking a new one. Each onResume asks the
 * server for the photo address. finalOnSucess parses studentPhoto from the reply and loads it into
 * faceShow with Glide. Tapping useGetFace checks the camera permission and, once it is granted,
 * opens FaceDetectExpActivity with isfirst false under request code 21. A FaceChangEvent replaces
 * the button text and disables the button. The progress dialog opened in finalPreExecute is
 * removed on success and in both failure callbacks.
 */
package com.soltera.smartschool.teacher.user.face;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.event.FaceChangEvent;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceShowChangeActivity extends BaseActivity implements FinalNetCallBack {


    ImageView faceShow;

    TextView useGetFace;
    TextView userFaceStatus;
    ImageView userFaceStatusImg;

    PopupWindow showMessageWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show_change);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    /**
     * Runs on the main thread because it changes views; once disabled, the button no longer
     * delivers clicks to onViewClicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FaceChangEvent event) {
        useGetFace.setText(event.getMsg());
        useGetFace.setEnabled(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_center_title.setText("人脸验证");
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the photo after the user comes back from the
        // capture flow.
        RequestUtils.newBuilder(FaceShowChangeActivity.this).requestTeacherPostFaceAddress();
    }

    public void onViewClicked() {
        requestPermissions(99, "android.permission.CAMERA");
    }

    /**
     * Returns without effect for a null or empty permission name. Only the named permission is
     * checked. When it is missing, it is requested together with external storage write access,
     * and the camera screen waits for onRequestPermissionsResult. When it is already held, or the
     * platform is below API 23 where permissions are granted at install, the camera screen opens
     * directly.
     */
    public void requestPermissions(int requestCode, String datasource) {
        if (datasource == null || datasource.length() == 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkRes = this.checkSelfPermission(datasource);
                if (checkRes != PackageManager.PERMISSION_GRANTED) {
                    this.shouldShowRequestPermissionRationale(datasource);
                    this.requestPermissions(new String[]{datasource, "android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
                } else {
                    Intent intent = new Intent(this, FaceDetectExpActivity.class);
                    intent.putExtra("isfirst",false);
                    // isfirst false is passed on through FaceDetectExpActivity to
                    // FaceShowSeleteActivity.
                    startActivityForResult(intent, 21);
                }
            } else {
                Intent intent = new Intent(this, FaceDetectExpActivity.class);
                intent.putExtra("isfirst",false);
                startActivityForResult(intent, 21);
            }
        } catch (Exception e) {
            // Any exception from the permission calls is only printed, and the screen stays as it
            // was.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result counts as granted when the camera entry was granted. For example, camera
        // granted and storage denied still opens the camera.
        boolean grantedPermission = false;
        // Each entry is matched by name, because grantResults lines up with permissions by index;
        // a result that holds only the storage entry counts as denied.
        for (int i = 0; i < permissions.length; i++) {
            if ("android.permission.CAMERA".equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermission = true;
            }
        }
        if (!grantedPermission) {
            // With the camera denied the request is raised again, unless the system will no longer
            // show the dialog or the result came back empty, as when the dialog is interrupted.
            if (grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                requestPermissions(99, "android.permission.CAMERA");
            }
        } else {
            Intent intent = new Intent(this, FaceDetectExpActivity.class);
            intent.putExtra("isfirst",false);
            startActivityForResult(intent, 21);
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        // The cast requires every response delivered to this callback to be a BaseBean.
        BaseBean responseInfo = (BaseBean) result;
        if (requestCode == FlagUtils.REQUEST_GET_FACE_PHOTE_ADDRESS_FLAG) {
            // Only code 200 is treated as success; any other code shows the server's desc text.
            if (responseInfo.code == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.data);
                    String facePath = jsonObject.getString("studentPhoto");
                    // The timestamp signature gives each load a new cache key, so Glide fetches
                    // the image again instead of reusing a cached copy of the same address; the
                    // path is used after a literal http: prefix.
                    Glide.with(getBaseContext()).load("http:" + facePath).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(faceShow);
                } catch (JSONException e) {
                    // A reply without studentPhoto makes getString throw, which leaves the
                    // previous image in place.
                    e.printStackTrace();
                }
            } else {
                CustomToast.show(responseInfo.desc, Toast.LENGTH_SHORT);
            }
        }
        // Runs for every request code and closes the dialog opened in finalPreExecute.
        removeProgressDialog();
    }

    /**
     * Builds a new popup on each call and keeps only the latest one in showMessageWindow. The
     * popup is focusable so it receives key events, and the touch interceptor returns false so
     * touches are handled as usual.
     */
    public void showMassage(String information) {
        View popupWindiw = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show, null, false);
        TextView message = (TextView) popupWindiw.findViewById(R.id.message_tv);
        message.setText(information);
        showMessageWindow = new PopupWindow(popupWindiw, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        showMessageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        showMessageWindow.setFocusable(true);
        showMessageWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        showMessageWindow.showAtLocation(popupWindiw, Gravity.CENTER, 0, 0);
        showMessageWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failures only close the progress dialog; no message is shown here.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
    }
}
