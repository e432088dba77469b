/*
 * Holds the fields of a successful login reply: profile data, an access token and a refresh token
 * with their expiry numbers, and several id values. UserViewModel.login passes LoginResponse.class
 * to its callback. It then hands the filled object to UserManager.saveLoginResponse before it
 * publishes the object in loginResult. The class adds only plain fields with getters and setters
 * to what BaseResponse provides, so it holds no logic of its own.
 */
package com.syvazo.carego.module_base.module.user;

import com.syvazo.http_lib.model.BaseResponse;

public class LoginResponse extends BaseResponse<LoginResponse> {

    /**
     * area :
     * avatar :
     * email :
     * key :
     * name :
     * phone :
     * refreshexpires : 0
     * refreshtoken :
     * token :
     * tokenexpires : 0
     * uid :
     * unique_id :
     * user_id :
     */

    private String area;
    private String avatar;
    private String email;
    private String key;
    private String name;
    private String phone;
    /**
     * The two expiry values are int and stay 0 until a setter runs; nothing in this class fixes
     * their unit.
     */
    private int refreshexpires;
    private String refreshtoken;
    private String token;
    private int tokenexpires;
    /**
     * Both uid and user_id are kept here, but UserViewModel.login reads the id afterwards from
     * UserManager rather than from either field.
     */
    private String uid;
    private String unique_id;
    private String user_id;

    public String getArea() {
        return area;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRefreshexpires() {
        return refreshexpires;
    }

    public String getRefreshtoken() {
        return refreshtoken;
    }

    public String getToken() {
        return token;
    }

    public int getTokenexpires() {
        return tokenexpires;
    }

    public String getUid() {
        return uid;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshexpires(int refreshexpires) {
        this.refreshexpires = refreshexpires;
    }

    public void setRefreshtoken(String refreshtoken) {
        this.refreshtoken = refreshtoken;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenexpires(int tokenexpires) {
        this.tokenexpires = tokenexpires;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
