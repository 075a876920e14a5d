/*
 * Shows one of two bundled text documents, the user agreement or the privacy protocol, picked by
 * the "type" string extra. The type is read before the views are set up because the view setup
 * uses it to choose both the title and the asset file name. The file is read on a worker thread
 * and its text is posted back to the UI thread for display.
 */
package com.soltera.smartschool.teacher.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.teacher.R;
import com.soltera.smartschool.teacher.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import qiu.niorgai.StatusBarCompat;

/**
 *  协议界面
 */
public class AgreementActivity extends BaseActivity {
    private String type;
    private TextView mTvContent;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        //状态栏颜色设置
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        // Must run before initViews, which branches on the type read here.
        initParams();
        initViews();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvContent = (TextView) findViewById(R.id.activity_agreement_tv_content);
        // "1" selects the user agreement and "2" the privacy protocol.
        if ("1".equals(type)) {
            tv_center_title.setText(getResources().getString(R.string.login_agreement_user_agreement));
            fileName = "user_agreement.txt";
        } else if ("2".equals(type)) {
            tv_center_title.setText(getResources().getString(R.string.login_agreement_privacy_protocol));
            fileName = "privacyprotocol.txt";
        }

        // The asset is read off the main thread, and only the final setText is posted back with
        // runOnUiThread, since views must be updated on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String mString = getString();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvContent.setText(mString);
                    }
                });
            }
        }).start();

        //点击层
        tv_left_title_layout.setOnClickListener(new View.OnClickListener() {   //back
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        super.initParams();
        type = getIntent().getStringExtra("type");
    }

    /**
     * Reads the whole asset in 1024-char chunks through an InputStreamReader using the platform
     * default charset.
     */
    private String getString() {
        String str = "";
        Reader reader = null;
        try {
            InputStream is = getResources().getAssets().open(fileName);
            reader = new InputStreamReader(is);
            StringBuffer sbStr = new StringBuffer();
            int len = 0;
            char[] chars = new char[1024];
            while ((len = reader.read(chars)) != -1) {
                sbStr.append(chars, 0, len);
            }

            // The result is assigned only after the loop ends, so any IOException leaves the
            // method returning an empty string, not partial text.
            str = sbStr.toString();
        } catch (IOException e) {
            // 读取失败时返回空字符串
        } finally {
            // Closing the reader in finally also closes the underlying asset stream, even when
            // reading fails.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }

        return str;
    }
}
