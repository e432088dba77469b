package com.syvazo.carego.module_main.bean;

import com.syvazo.http_lib.model.BaseResponse;

/**
 * Answer to "can this contact protect the device": on status -10105 (already a protector) the
 * result names the user.
 */
public class CheckCanBeProtectorResponse extends BaseResponse<CheckCanBeProtectorResponse> {
    private String user_name;

    public String getUser_name() {
        return user_name;
    }
}
