package com.syvazo.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class FileUtils {
    /**
     * Lower-case hex MD5 of the file's bytes; null when it can't be read.
     */
    public static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's file provider serves the file under authority + ".fileProvider" (the callers give
     * their package name, as for CameraModule).
     */
    public static Uri getUri(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority + ".fileProvider", file);
    }
}
