/*
 * Streams a download's body into a local file, returns it and posts progress to the main thread.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's download callback (com.lzy.okgo, not served): writes the body to
 * destFileDir/destFileName (default: external storage "download", and the url's last path
 * segment) and reports progress on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileName) {
        this(null, destFileName);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        String url = response.request().url().toString();
        File dir = new File(TextUtils.isEmpty(destFileDir)
                ? Environment.getExternalStorageDirectory() + File.separator + "download" : destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            // Only the url's last path segment names the file here, whereas OkGo first looks for a
            // file name in the Content-Disposition header.
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        long total = body.contentLength();
        long done = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                Progress progress = new Progress();
                progress.url = url;
                progress.filePath = file.getAbsolutePath();
                progress.currentSize = done;
                progress.totalSize = total;
                progress.fraction = total > 0 ? (float) done / total : 0;
                OkGo.runOnUiThread(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}
