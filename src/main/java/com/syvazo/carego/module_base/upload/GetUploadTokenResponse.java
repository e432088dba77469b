/*
 * Carries the upload-token reply that FileUploader reads: token is checked for emptiness and used
 * for the Qiniu upload, and domain is passed unchanged to onUploaded together with the stored key.
 */
package com.syvazo.carego.module_base.upload;

import com.syvazo.http_lib.model.BaseResponse;

public class GetUploadTokenResponse extends BaseResponse<GetUploadTokenResponse> {
    private String token;
    private String domain;

    private String bucket_zone;

    public String getBucket_zone() {
        return bucket_zone;
    }

    public String getDomain() {
        return domain;
    }

    public String getToken() {
        return token;
    }

    public void setBucket_zone(String bucket_zone) {
        this.bucket_zone = bucket_zone;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
