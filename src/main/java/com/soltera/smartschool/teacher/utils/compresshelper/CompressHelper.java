/*
 * Makes a shrunk copy of an image file. A bounds-only decode reads the size, and a target size is
 * derived from maxWidth and maxHeight. The image is then decoded with a power-of-two sample size,
 * scaled exactly to the target and compressed into the output file. The settings live in the
 * helper and are set only through Builder.
 */
package com.soltera.smartschool.teacher.utils.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file so that it fits within maxWidth x maxHeight (keeping its aspect ratio,
 * never enlarging it) and writes it with the given format and quality. The output goes to
 * destinationDirectoryPath/fileName (defaults: the app's cache dir and the source's name). If the
 * image cannot be read or written, the source file itself is returned.
 */
public class CompressHelper {
    private final Context context;
    private float maxWidth = 720f;
    private float maxHeight = 960f;
    private int quality = 80;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String destinationDirectoryPath;
    private String fileName;

    private CompressHelper(Context context) {
        this.context = context;
    }

    public File compressToFile(File source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        int w = options.outWidth, h = options.outHeight;
        // Zero or negative bounds mean the file could not be opened or decoded as an image, so the
        // source is returned untouched.
        if (w <= 0 || h <= 0) {
            return source;
        }
        // The smaller ratio wins, capped at 1. With the default 720x960 limits, a 3000x4000 image
        // gets 0.24 and a 720x960 target, while a 600x800 image keeps its size.
        float scale = Math.min(1f, Math.min(maxWidth / w, maxHeight / h));
        int targetW = Math.max(1, Math.round(w * scale)), targetH = Math.max(1, Math.round(h * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the halved decode still covers the target. For 3000x4000
        // to 720x960 it stops at 4 (750x1000), since 8 would give only 375 wide. The decoded
        // bitmap is never smaller than the target, so the last scaling only shrinks.
        while (w / (options.inSampleSize * 2) >= targetW && h / (options.inSampleSize * 2) >= targetH) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = decode(source, options);
        if (decoded == null) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetW, targetH, true);
        File dir = new File(destinationDirectoryPath != null ? destinationDirectoryPath : context.getCacheDir().getAbsolutePath());
        // The result is not checked. A directory that cannot be made surfaces as an IOException
        // from the stream below, which returns the source.
        dir.mkdirs();
        // An existing file of this name is overwritten.
        File target = new File(dir, fileName != null ? fileName : source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            scaled.compress(compressFormat, quality, out);
        } catch (IOException e) {
            return source;
        }
        return target;
    }

    /** Like BitmapFactory.decodeFile, but null also when the file cannot be opened. */
    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Each setter writes straight into the one helper, and build returns that same instance.
     */
    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.compressFormat = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
