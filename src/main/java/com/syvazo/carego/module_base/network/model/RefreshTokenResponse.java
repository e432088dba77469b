/*
 * Gson model for a token refresh reply, holding the new token and its expiresin value; @Keep stops
 * code shrinking from renaming the fields that Gson matches by name.
 */
package com.syvazo.carego.module_base.network.model;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

@Keep
public class RefreshTokenResponse extends BaseResponse<RefreshTokenResponse> {

    private int expiresin;
    private String token;

    public int getExpiresin() {
        return expiresin;
    }

    public String getToken() {
        return token;
    }

    public void setExpiresin(int expiresin) {
        this.expiresin = expiresin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
