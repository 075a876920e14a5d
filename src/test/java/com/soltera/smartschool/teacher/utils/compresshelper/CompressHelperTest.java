/*
 * Checks CompressHelper's downscaling on real JPEGs written into a temporary folder. jpeg makes a
 * solid-colour image, and compress runs it through a builder bounded to 720 by 960 at quality 80.
 * size reads back only the dimensions. Large images must shrink into the bounds and keep their
 * shape; small ones keep their size.
 */
package com.soltera.smartschool.teacher.utils.compresshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressHelperTest {
    /**
     * TemporaryFolder gives each test a fresh directory, so the out folder and file names never
     * collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File jpeg(String name, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private File compress(File source, File dir) {
        return new CompressHelper.Builder(RuntimeEnvironment.getApplication())
                .setMaxWidth(720).setMaxHeight(960).setQuality(80)
                .setFileName(source.getName())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(dir.getAbsolutePath())
                .build()
                .compressToFile(source);
    }

    private static int[] size(File file) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without decoding the pixels.
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        return new int[]{o.outWidth, o.outHeight};
    }

    @Test
    public void largeImageShrinksToFitTheBoundsKeepingItsShape() throws Exception {
        File out = compress(jpeg("big.jpg", 2000, 1500), tmp.newFolder("out"));

        // The output keeps the source's file name inside the destination folder.
        assertEquals(new File(tmp.getRoot(), "out/big.jpg"), out);
        int[] s = size(out);
        // 2000 by 1500 scaled by 720/2000 = 0.36 gives 720 by 540, which keeps the 4:3 shape and
        // stays under the 960 height bound.
        assertEquals(720, s[0]);
        assertEquals(540, s[1]);
    }

    @Test
    public void smallImageKeepsItsSize() throws Exception {
        File out = compress(jpeg("small.jpg", 300, 200), tmp.newFolder("out"));

        int[] s = size(out);
        // 300 by 200 already fits within 720 by 960, so no scaling happens.
        assertEquals(300, s[0]);
        assertEquals(200, s[1]);
        assertTrue(out.length() > 0);
    }
}
