/*
 * Downloads a new APK on a background thread while a progress dialog is shown, then hands the file
 * to the system package installer. showDownloadDialog builds and shows the dialog, then starts
 * downloadAPK. The worker thread writes the file, stores the percentage in the shared progress
 * field and posts DOWNLOADING, DOWNLOADED or DOWNLOAD_FAILED to mHandler. On the main thread the
 * handler updates the bar, dismisses the dialog and calls installAPK, or shows a toast and calls
 * dealDownFail. mProgress is only set in showDownloadDialog, so that method must run before any
 * DOWNLOADING message is handled.
 */
package com.soltera.smartschool.teacher.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.path.PathStorage;
import com.soltera.smartschool.teacher.view.toast.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新app工具
 */
public class UpdateManager {
    //最新版本的地址
    private String apkUrl;
    /**
     * Progress bar inflated from the dialog layout; it is null until showDownloadDialog runs.
     */
    private ProgressBar mProgress;
    private android.app.AlertDialog progressDialog;
    private Activity mContext;
    /**
     * Read by the download loop after each chunk is written; when true the loop stops without
     * posting DOWNLOADED, so no install follows.
     */
    private boolean cancelFlag = false;
    /**
     * While true the dialog gets no cancel button; nothing in this class changes it.
     */
    private boolean forceUpdate = true;
    /**
     * Percentage from 0 to 100, written by the worker thread and read by the handler on the main
     * thread.
     */
    private int progress;

    /**
     * Message codes sent from the download thread to mHandler.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;

    /*下载保存路径*/
    private static final String savePath = PathStorage.APKPATH;
    /**
     * downloadAPK and installAPK both use this path, so the installer opens the same file the
     * download wrote.
     */
    private static final String saveFileName = savePath + "Marshmallow_Teacher.apk";


    public UpdateManager(Activity context, String apkUrl) {
        this.mContext = context;
        // The URL is passed through Utils.replaceDownUrl before it is stored and later opened.
        this.apkUrl = Utils.replaceDownUrl(apkUrl);
    }

    /**
     * 显示下载对话框
     */
    public void showDownloadDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(UIUtils.getString(R.string.is_updating_tip));
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_updating, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        // A cancel button is added only for non-forced updates.
        if (!forceUpdate) {
            builder.setNegativeButton(UIUtils.getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cancelFlag = false;
                        }
                    });
        }
        progressDialog = builder.create();
        // Back-key dismissal is blocked, so the dialog closes only through the handler or the
        // cancel button.
        progressDialog.setCancelable(false);
        progressDialog.show();
        downloadAPK();
    }

    /**
     * The no-argument Handler binds to the Looper of the creating thread, so UpdateManager must be
     * built on the main thread for these UI updates to be legal.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    mProgress.setProgress(progress);
                    break;

                case DOWNLOADED:
                    // The dialog is dismissed first because installAPK finishes the activity.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    // After the toast, dealDownFail sends the user to a browser download page.
                    CustomToast.show(UIUtils.getString(R.string.down_fail), Toast.LENGTH_LONG);
                    dealDownFail();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 下载apk
     */
    public void downloadAPK() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(apkUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Total byte count from the response header; it is the divisor for the
                    // progress percentage below.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    // The target directory is created if absent so the FileOutputStream can open
                    // the file.
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File apkFile = new File(saveFileName);
                    fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buf = new byte[1024];

                    while (true) {
                        int numRead = is.read(buf);
                        count += numRead;
                        // Example: with a length of 2,048,000 and a count of 1,024,000, progress
                        // is (1,024,000 / 2,048,000) * 100 = 50.
                        progress = (int) (((float) count / length) * 100);
                        // 下载进度
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        // read returns -1 at end of stream, which marks the download as complete.
                        if (numRead <= 0) {
                            // 下载完成通知安装
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        fos.write(buf, 0, numRead);
                        // Checked only after the chunk is written, so a cancel takes effect at the
                        // next 1024-byte boundary.
                        if (cancelFlag) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // 下载异常
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    // Any exception (bad URL, connection or file error) ends up here and posts
                    // DOWNLOAD_FAILED.
                    e.printStackTrace();
                } finally {
                    // The finally block closes both streams and disconnects on every path,
                    // including after an exception; errors from close are ignored.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 安装APK
     */
    public void installAPK() {
        try {
            File apkFile = new File(saveFileName);
            // If the file is missing, installAPK returns with no message.
            if (!apkFile.exists()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The installer runs in its own task, separate from this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(mContext,"com.soltera.smartschool.teacher.provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
            // The activity finishes once the installer has been launched.
            mContext.finish();

        } catch (Exception e) {
            // Any install error falls back to the download page; errors from that fallback are
            // swallowed.
            try {
                dealDownFail();
            } catch (Exception e1) {

            }
        }
    }

    /**
     * Opens a fixed download page through ACTION_VIEW and finishes the activity; it is reached
     * from the failure message and from installAPK's catch block.
     */
    public void dealDownFail() {
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        it.setData(Uri.parse("http://school-portal.example:2000/download"));
        mContext.startActivity(it);
        mContext.finish();
    }
}
