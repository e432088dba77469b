/*
 * Uploads a local file to Qiniu storage in two network steps. uploadFile first posts to
 * GET_UPLOAD_TOKEN to obtain a token and a domain. uploadToQiniu then sends the file with that
 * token through a static UploadManager, and the callback receives either the domain with the
 * stored key or a status code with a message. The manager is shared by all callers and is only set
 * by initUploadManager, so that call must come before any upload. A single instance is created by
 * the holder class on first use.
 */
package com.syvazo.carego.module_base.upload;

import android.text.TextUtils;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.common.util.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {
    /**
     * Used only as the log tag for this class.
     */
    private String tag = "qiniu";
 
    private FileUploader() {
    }

    /**
     * The nested class is initialized on first access to instance, which creates the one
     * FileUploader lazily and with the JVM's thread-safe class initialization.
     */
    private static class InstanceHolder {
        private static FileUploader instance = new FileUploader();
    }

    public static synchronized FileUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Outside the primary region the body also carries a timestamp and the bucket name; in the
     * primary region only the builder's own parameters are sent.
     */
    private void requestUploadToken(ResultCallback resultCallback) {
        CommonParamBuilder paramBuilder = new CommonParamBuilder();
        if(RegionUtils.isNotPrimaryRegion()) {
            paramBuilder.put("__time", System.currentTimeMillis())
                    .put("bucket", "carego-android");
        }
        HttpClient
                .post(ApiUrls.GET_UPLOAD_TOKEN)
                .upJson(paramBuilder)
                .execute(resultCallback);
    }

    /**
     * An empty token or a null file fails with status 0 before the manager is touched. No key is
     * passed, so the stored name is read back from the response's "key" field.
     */
    private void uploadToQiniu(String uploadToken, final String domain, final File filePath, final UploadCallback callback) {
        if (TextUtils.isEmpty(uploadToken)) {
            if (callback != null) {
                callback.onFailure(0, "token null");
            }
            return;
        }
        if (filePath == null) {
            if (callback != null) {
                callback.onFailure(0, "filePath is null");
            }
            return;
        }
        // The trailing null requests the manager's default upload options.
        getUploadManager().put(filePath, null, uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // Success requires both an OK status and a JSON body; a missing or empty
                        // "key" still ends in onFailure with status 0.
                        if (info.isOK() && res != null) {
                            String image = "";
                            try {
                                // getString throws when "key" is missing, which leaves image empty
                                // and leads to the failure branch below.
                                image = res.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (callback != null) {
                                if (!TextUtils.isEmpty(image)) {
                                    callback.onUploaded(domain, image);
                                } else {
                                    callback.onFailure(0, "upload complite,but qiniu return a null image key");
                                }
                            }
                        } else {
                            // Qiniu failures forward its HTTP status code and error text
                            // unchanged.
                            if (callback != null) {
                                callback.onFailure(info.statusCode, info.error);
                            }
                        }
                    }
                }, null);
    }

    /**
     * Static and shared by every upload; each call to initUploadManager swaps in a new manager for
     * all later uploads.
     */
    private static UploadManager uploadManager;

    /**
     * Replaces any earlier manager. It must run before uploadFile, which otherwise returns without
     * calling back; the application runs it at start. Uploads go over http to ApiUrls.UPLOAD_HOST.
     */
    public static synchronized void initUploadManager(){
        // Files larger than 512 KB go up in 256 KB chunks, so a 1 MB file takes 4 chunks, while
        // smaller files go in one request. The connect and response timeouts are 60 seconds each.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(60)
                .responseTimeout(60)
                .zone(new FixedZone(new String[]{ApiUrls.UPLOAD_HOST}))
                .useHttps(false).build();

        uploadManager = new UploadManager(config);
    }

    private UploadManager getUploadManager() {
        return uploadManager;
    }

    /**
     * onFailure receives 0 for local checks, the server's error code when the token request fails,
     * and Qiniu's HTTP status when the upload fails.
     */
    public interface UploadCallback {
        void onUploaded(String domain, String key);
        void onFailure(int statusCode, String errorMsg);
    }

    /**
     * 上传文件到七牛
     *
     * @param filePath File类型的文件路径
     * @param callback 回调
     */
    public void uploadFile(final File filePath, final UploadCallback callback) {
        Logger.debug(tag, "uploadFile:filePath: " + filePath);
        if (getUploadManager() == null) {
            //未初始化UploadManager时提示
            Logger.debug(tag, "uploadFile: UploadManager is null,please call FileUploadModule.init() in the application first.");
            return;
        }
        // Checking here avoids asking for a token that could never be used; uploadToQiniu repeats
        // the check.
        if (filePath == null) {
            if (callback != null) {
                callback.onFailure(0, "filePath is null");
            }
            return;
        }
        requestUploadToken(new ResultCallback<GetUploadTokenResponse>() {
            @Override
            public void onSuccess(GetUploadTokenResponse response) {
                onTokenReceived(response);
            }

            // Not an override, just a helper inside this anonymous callback that hands the token
            // and domain on with the original file and callback.
            public void onTokenReceived(GetUploadTokenResponse response) {
                uploadToQiniu(response.getToken(), response.getDomain(), filePath, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Token request failures reach the caller with the server's error code and
                // message.
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }
}
