/*
 * Response body for the device bound check; AddDeviceScanFragment passes its result to
 * DeviceIsBindDialog when the check fails with code -10102. It holds account, name, expiry,
 * platform and type values, and the constants name the allowed type and platform values.
 */
package com.syvazo.carego.module_device.add;

import com.syvazo.http_lib.model.BaseResponse;

public class CheckDeviceIsBindResponse extends BaseResponse<CheckDeviceIsBindResponse>{

    /**
     * Values for the type field.
     */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;

    /**
     * PLATFORM_NORMAL is -1, so an unset platform field, which stays at the int default 0, equals
     * PLATFORM_APPLE rather than PLATFORM_NORMAL.
     */
    public static final int PLATFORM_NORMAL = -1;
    public static final int PLATFORM_APPLE = 0;
    public static final int PLATFORM_GOOGLE = 1;
    public static final int PLATFORM_FACEBOOK = 2;
    public static final int PLATFORM_WECHAT = 3;


    private String account;

    private int expires_in;

    private String name;

    private int platform;

    private int type;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
