package com.syvazo.carego.module_base.upload;

import android.text.TextUtils;

import com.syvazo.carego.module_base.network.ApiUrls;
import com.syvazo.carego.module_base.network.HttpClient;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.CommonParamBuilder;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.common.util.Logger;
import com.qiniu.android.c.h;
import com.qiniu.android.c.k;
import com.qiniu.android.http.j;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that fetches an upload token from the server and then uploads the file with the shared
 * upload manager. initUploadManager must run before any upload.
 */
public class FileUploader {
    private String tag = "qiniu";
 
    private FileUploader() {
    }

    private static class InstanceHolder {
        private static FileUploader instance = new FileUploader();
    }

    /**
     * The holder class creates the instance on first access.
     */
    public static synchronized FileUploader getInstance() {
        return InstanceHolder.instance;
    }

    private void requestUploadToken(ResultCallback resultCallback) {
        CommonParamBuilder paramBuilder = new CommonParamBuilder();
        // The bucket and time are sent only when the region requires them. Otherwise the request
        // names no bucket.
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
     * Each failed check reports status 0 and stops. The callback may be null at every step.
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
        // No key is passed here. The stored key is read from the response.
        getUploadManager().a(filePath, null, uploadToken,
                new h() {
                    @Override
                    public void a(String key, j info, JSONObject res) {
                        // Success needs both a successful response info and a response body. A
                        // missing or empty "key" still counts as a failure with status 0.
                        if (info.b() && res != null) {
                            String image = "";
                            try {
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
                            if (callback != null) {
                                // Failed uploads report the status and message carried in the
                                // response info.
                                callback.onFailure(info.a_4, info.e);
                            }
                        }
                    }
                }, null);
    }

    private static k uploadManager;

    /**
     * Replaces any earlier manager. It must run before uploadFile, which otherwise returns without
     * calling back.
     */
    public static synchronized void initUploadManager(){
        com.qiniu.android.c.a config = new com.qiniu.android.c.a.a_2()
                .a(256 * 1024)
                .b(512 * 1024)
                .c(60)
                .d(60)
                .a(com.qiniu.android.b.a.a_4)
                .a(true).a();

        uploadManager = new k(config);
    }

    private k getUploadManager() {
        return uploadManager;
    }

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
        // Without a manager the call only logs, and the callback is never invoked.
        if (getUploadManager() == null) {
            //未初始化UploadManager时提示
            Logger.debug(tag, "uploadFile: UploadManager is null,please call FileUploadModule.init() in the application first.");
            return;
        }
        if (filePath == null) {
            if (callback != null) {
                callback.onFailure(0, "filePath is null");
            }
            return;
        }
        // Two steps: get a token, then upload. A token request failure forwards the server's error
        // code and message.
        requestUploadToken(new ResultCallback<GetUploadTokenResponse>() {
            @Override
            public void onSuccess(GetUploadTokenResponse response) {
                onTokenReceived(response);
            }

            public void onTokenReceived(GetUploadTokenResponse response) {
                uploadToQiniu(response.getToken(), response.getDomain(), filePath, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailure(errorCode, msg);
                }
            }
        });
    }
}
