// Stand-in for QrCodeScan's OtherEncodingHandler (io.github.xudaojie.qrcodelib, not served): black
// and white QR code and CODE_128 barcode bitmaps drawn from the served zxing core's BitMatrix.
package io.github.xudaojie.qrcodelib.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.util.EnumMap;
import java.util.Map;

public final class OtherEncodingHandler {

    private OtherEncodingHandler() {
    }

    /** A square QR code of size x size pixels holding text (UTF-8). */
    public static Bitmap create2Code(String text, int size) throws WriterException, UnsupportedEncodingException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        return toBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints));
    }

    /** A CODE_128 barcode of width x height pixels holding text. */
    public static Bitmap createBarCode(String text, int width, int height) throws WriterException {
        return toBitmap(new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, width, height));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
