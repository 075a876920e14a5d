package com.soltera.smartschool.teacher.view.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.soltera.smartschool.teacher.path.PathStorage;

import java.io.File;
import java.util.Arrays;

/**
 * Bottom sheet to take a photo or pick one; shows itself when made. The results come back to the
 * activity as request code 0 (picked image, data holds its Uri), 1 (camera shot, written to
 * getPickCameraFile) and 2 (startPhotoZoom's crop, written to getPickCameraFile). The file is
 * named after the name given, under PathStorage.IMAGE_PATH.
 */
public class PortraitDialog extends SheetDialog {

    private final Activity activity;
    private final String name;

    public PortraitDialog(Context context, String name) {
        super(context, Arrays.asList("拍照", "从相册选择"));
        this.activity = (Activity) context;
        this.name = name;
    }

    public File getPickCameraFile() {
        File dir = new File(PathStorage.IMAGE_PATH);
        dir.mkdirs();
        return new File(dir, name + ".jpg");
    }

    @Override
    void onItem(int which) {
        Intent intent;
        if (which == 1) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(getPickCameraFile()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        start(intent, which == 1 ? 1 : 0);
    }

    /** Crops the picked image into getPickCameraFile; the result comes back as request code 2. */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPickCameraFile()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, 2);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The app's file provider (as UpdateManager uses it), or a file Uri where it is not set up. */
    private Uri shareable(File file) {
        try {
            return FileProvider.getUriForFile(activity, "com.soltera.smartschool.teacher.provider", file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
