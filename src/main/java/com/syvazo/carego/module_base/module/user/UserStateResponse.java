/*
 * Carries one flag, allow_set_password, from the user-state request; UserViewModel.fetchUserState
 * logs it and posts the response to userStateResult.
 */
package com.syvazo.carego.module_base.module.user;

import com.syvazo.http_lib.model.BaseResponse;

public class UserStateResponse extends BaseResponse<UserStateResponse> {

    /**
     * allow_set_password : true
     */

    private boolean allow_set_password;

    public boolean isAllow_set_password() {
        return allow_set_password;
    }

    public void setAllow_set_password(boolean allow_set_password) {
        this.allow_set_password = allow_set_password;
    }
}
