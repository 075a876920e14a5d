package com.soltera.smartschool.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Frosted-glass background: the bitmap is shrunk by scaleFactor, box-blurred with the given
 * radius (in pixels of the shrunk bitmap) and set as the view's background.
 */
public class Fglass {

    public static void blur(Bitmap source, ImageView view, float radius, float scaleFactor) {
        int w = Math.max(1, (int) (source.getWidth() / scaleFactor));
        int h = Math.max(1, (int) (source.getHeight() / scaleFactor));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.round(radius));
        px = boxBlur(px, w, h, r, true);
        px = boxBlur(px, w, h, r, false);
        Bitmap out = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        view.setBackground(new BitmapDrawable(view.getResources(), out));
    }

    /** One pass of a box blur along rows (horizontal) or columns; edges repeat the border pixel. */
    private static int[] boxBlur(int[] in, int w, int h, int r, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int j = Math.min(len - 1, Math.max(0, i + k));
                    int c = in[horizontal ? line * w + j : j * w + line];
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                int n = 2 * r + 1;
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
