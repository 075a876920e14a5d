// Stand-in for QrCodeScan's CaptureActivity (io.github.xudaojie.qrcodelib, not served), for the
// camera scanner: there is no camera here, so it says so and returns RESULT_CANCELED without a
// "result" extra.
package io.github.xudaojie.qrcodelib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
