package com.syvazo.carego.module_base.module.user;

import com.syvazo.http_lib.model.BaseResponse;

/**
 * Reply to a user-info change; carries the avatar URL now stored.
 */
public class ModifyUserResponse extends BaseResponse<ModifyUserResponse> {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
