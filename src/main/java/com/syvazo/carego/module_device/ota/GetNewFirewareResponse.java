/*
 * Response carrying file, md5 and version strings, plus a nested MinBean with the same three
 * fields. @Keep keeps both classes and their members from being stripped or renamed by code
 * shrinking.
 */
package com.syvazo.carego.module_device.ota;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

@Keep
public class GetNewFirewareResponse extends BaseResponse<GetNewFirewareResponse> {

    private String file;
    private String md5;
    private MinBean min;
    private String version;

    /**
     * Deprecated: any use of this field or its accessors draws a deprecation warning, yet it is
     * still read and written like the other fields.
     */
    @Deprecated
    private boolean force_update;

    public String getFile() {
        return file;
    }

    public String getMd5() {
        return md5;
    }

    public MinBean getMin() {
        return min;
    }

    public String getVersion() {
        return version;
    }

    @Deprecated
    public boolean isForce_update() {
        return force_update;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Deprecated
    public void setForce_update(boolean force_update) {
        this.force_update = force_update;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMin(MinBean min) {
        this.min = min;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Static nested bean holding file, md5 and version for the min entry. Being static, it needs
     * no outer response instance, and its getters return null for any field never set.
     */
    @Keep
    public static class MinBean {

        private String file;
        private String md5;
        private String version;

        public String getFile() {
            return file;
        }

        public String getMd5() {
            return md5;
        }

        public String getVersion() {
            return version;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
