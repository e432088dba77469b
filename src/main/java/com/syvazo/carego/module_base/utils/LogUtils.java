/*
 * Appends text entries to a daily log file. log prefixes each entry with a timestamp, the app
 * version name and the region flag, passes it to writeToLocalFile and echoes it to logcat. Files
 * are named by date, so one day's entries share a file and each new day starts another. Nothing is
 * written when external storage is not mounted, and exceptions are printed instead of thrown, so
 * callers such as the crash handler do not see them.
 */
package com.syvazo.carego.module_base.utils;

import android.os.Environment;
import android.util.Log;

import com.syvazo.carego.module_base.CommonConstants;
import com.syvazo.carego.module_base.StoragePaths;
import com.syvazo.carego.module_base.base.BaseModuleApplication;
import com.syvazo.common.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils {

    static String TAG = "LocalLogUtil";

    public static void log(String log) {
        StringBuffer buffer = new StringBuffer();
        try {
            // SimpleDateFormat is not thread-safe, so a new instance is made for each call instead
            // of sharing one.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = dateFormat.format(new Date());
            buffer.append("\n\n");
            // Each header reads "yyyy-MM-dd HH:mm:ss #versionName#flag" followed by a newline, and
            // the two preceding newlines leave a blank line between entries.
            buffer.append(date).
                    append(" #").append(AppUtils.getVersionName(BaseModuleApplication.getInstance())).append("#").
                    append(CommonConstants.primaryFlag).
                    append("\n");
            buffer.append(log);
            writeToLocalFile(buffer.toString());
            Log.d(TAG, "log: " + buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    private static void writeToLocalFile(String content) {
        // File names follow the pattern log-yyyyMMdd.txt, one per calendar day in the device's
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = dateFormat.format(new Date());
        String fileName = "log-" + date + ".txt";
        Log.d(TAG, "writeLogToLocalFile: " + fileName);
        if (isExternalStorageMounted()) {
            File file = new File(StoragePaths.getLogDir());
            if (!file.exists()) {
                file.mkdirs();
            }
            FileOutputStream fileOutputStream = null;
            try {
                // The true argument opens the file in append mode, so each call adds to the day's
                // file instead of replacing it. The file name is joined directly onto getLogDir,
                // so that directory string must end with a separator.
                fileOutputStream = new FileOutputStream(StoragePaths.getLogDir() + fileName, true);
                // The text is encoded as GBK, not the platform default, so readers of the file
                // must decode it with that charset.
                fileOutputStream.write(content.getBytes("gbk"));
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the file handle even when the write fails.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
