/*
 * Previews a compressed face photo and then either uploads it or goes back to the camera. The file
 * path and isfirst flag come from the starting intent, and the image is decoded and shown at once.
 * The use button uploads the file, and the upload reply supplies a url that a second request
 * registers as the teacher's photo. When that second reply succeeds, the url is stored in the
 * cached user bean. The retake button reopens FaceDetectExpActivity with the same isfirst flag and
 * closes this screen.
 */
package com.soltera.smartschool.teacher.user.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.idl.face.platform.utils.Base64Utils;
import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;
import com.soltera.smartschool.teacher.bean.base.BaseBean;
import com.soltera.smartschool.teacher.bean.user.UserIdInfoBean;
import com.soltera.smartschool.teacher.config.UserIdInfoContext;
import com.soltera.smartschool.teacher.constent.FlagUtils;
import com.soltera.smartschool.teacher.http.FinalNetCallBack;
import com.soltera.smartschool.teacher.http.RequestUtils;
import com.soltera.smartschool.teacher.utils.UIUtils;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceShowSeleteActivity extends BaseActivity implements FinalNetCallBack {

    ImageView ivLeftTitle;
    TextView tvLeftTitle;
    RelativeLayout tvLeftTitleLayout;
    TextView tvCenterTitle;
    ImageView ivCenterTitle;
    LinearLayout tvCenterTitleLayout;
    ImageView ivRightTitle;
    TextView tvRightTitle;
    LinearLayout tvRightTitleLayout;
    RelativeLayout rlTitle;
    View viewStroke;
    ImageView faceShow;
    TextView resultGetFace;
    /**
     * Resolved when the activity is constructed and points at face.jpg in the root of external
     * storage; saveBitmapFile writes there.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/face.jpg";

    TextView useGetFace;
    LinearLayout llHeaderStatusTip;
    TextView tvHeaderStatus;
    TextView tvHeaderNetStateTip;
    LinearLayout llHeaderNetStateTip;

    HashMap<String, String> base64ImageMap;

    private String absolutePath;
    /**
     * Set from the upload reply and read when the change reply arrives, so it is null until an
     * upload has succeeded.
     */
    private String url;
    boolean isfirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show_selete);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();

    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCenterTitle.setText("人脸验证");

    }

    @Override
    protected void initParams() {
        super.initParams();
        // Both extras come from FaceDetectExpActivity; a missing isfirst counts as true, and an
        // empty path leaves the preview blank.
        isfirst = getIntent().getBooleanExtra("isfirst", true);
        absolutePath = getIntent().getStringExtra("filePath");
        if (!TextUtils.isEmpty(absolutePath)) {
            saveImage(absolutePath);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        useGetFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the file at absolutePath; the reply comes back in finalOnSucess under
                // REQUEST_TEACHER_POST_FACE_FLAG.
                RequestUtils.newBuilder(FaceShowSeleteActivity.this).requestTeacherPostFace(absolutePath);
            }
        });
        resultGetFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FaceShowSeleteActivity.this, FaceDetectExpActivity.class);
                intent.putExtra("isfirst", isfirst);
                startActivity(intent);
                // Finishing here leaves only the new preview on the back stack after the next
                // capture.
                finish();
            }
        });
    }

    private void saveImage(String path) {
        // decodeFile returns null when the file can't be decoded, and setImageBitmap with null
        // clears the view.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        faceShow.setImageBitmap(bitmap);//将图片显示到ImageView中
    }

    /**
     * Base64字符转换为Bitmap
     */
    private static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        // decodeByteArray returns null when the bytes don't form a supported image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to FILE_PATH, replacing any earlier file, and
     * returns false only when opening or writing the stream throws IOException.
     */
    public boolean saveBitmapFile(Bitmap bitmap) {
        File file = new File(FILE_PATH);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {

            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean responseBean = (BaseBean) result;
        // Two requests share this callback and are told apart by requestCode: a successful change
        // reply closes the screen, and a successful upload reply starts the change request.
        if (requestCode == FlagUtils.REQUEST_CHANGE_TEACHER_POST_FACE_FLAG) {
            if (responseBean.code == 200) {
                UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
                // Updates the cached user bean with the url saved by the upload step.
                userBean.teacherPhoto = url;
                UserIdInfoContext.setUserBean(userBean);
                finish();
            } else {
                CustomToast.show(responseBean.desc, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == FlagUtils.REQUEST_TEACHER_POST_FACE_FLAG) {
            if (responseBean.code == 200) {
                try {
                    JSONObject json = new JSONObject(responseBean.data);
                    // A reply without url throws here before the change request is sent, so only
                    // the stack trace is printed.
                    url = json.getString("url");
                    RequestUtils.newBuilder(FaceShowSeleteActivity.this).requestTeacherChangePostFace(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The screen closes right after the change request is sent, whether or not the url
                // was parsed.
                finish();
            } else {
                CustomToast.show(responseBean.desc, Toast.LENGTH_SHORT);
            }
        }

        // Runs after either branch and closes the dialog opened in finalPreExecute.
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        // Both failure paths close the dialog and show the same server error text for a long
        // duration.
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }
}
