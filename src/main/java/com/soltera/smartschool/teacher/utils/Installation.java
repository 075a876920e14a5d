package com.soltera.smartschool.teacher.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * An id for this installation: a random UUID written once to the app's files and read back after.
 */
public class Installation {
    private static final String FILE = "INSTALLATION";
    private static String sId;

    public static synchronized String id(Context context) {
        if (sId == null) {
            File file = new File(context.getFilesDir(), FILE);
            try {
                if (!file.exists()) {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                }
                RandomAccessFile in = new RandomAccessFile(file, "r");
                byte[] bytes;
                try {
                    bytes = new byte[(int) in.length()];
                    in.readFully(bytes);
                } finally {
                    in.close();
                }
                sId = new String(bytes, "UTF-8");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sId;
    }

    /** The client identify sent when a login device is registered. */
    public static String getIdetifyId() {
        return id(UIUtils.getContext());
    }

    /** The push service's device token; the push stand-in issues none, so this is empty. */
    public static String getPushTokenId() {
        return "";
    }
}
