/*
 * Process-wide singleton over the stored session. Every getter rereads the user from KvStorage,
 * while the MutableLiveData only broadcasts changes. Writes go through saveUserInfo, which
 * persists first and then posts the value, and each update method reads the user, changes one
 * field and saves it. The logged-in flag is stored apart from the user data, so callers set it
 * themselves after saving a login.
 */
package com.syvazo.carego.module_base.module.user;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.syvazo.common.util.KvStorage;

/**
 * The signed-in user's session. It lives in KvStorage ("user_info": the UserInfo as JSON,
 * "user_logged_in": boolean), so it outlasts restarts until logout clears it.
 */
public class UserManager {
    static final String KEY_USER_INFO = "user_info";
    static final String KEY_LOGGED_IN = "user_logged_in";

    private static final UserManager INSTANCE = new UserManager();
    /**
     * Holds no value until the first save or logout in this process, so observers attached before
     * then get no callback; after that, a newly active observer receives the latest value.
     */
    private final MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored user; an empty one when nobody is signed in.
     */
    public UserInfo getUserInfo() {
        UserInfo info = KvStorage.getObject(KEY_USER_INFO, UserInfo.class);
        // Falls back to a fresh UserInfo rather than null, so the getters below can call through
        // without a null check.
        return info != null ? info : new UserInfo();
    }

    public UserInfo getUser() {
        return getUserInfo();
    }

    public void saveLoginResponse(LoginResponse r) {
        UserInfo info = new UserInfo();
        info.setArea(r.getArea());
        info.setAvatar(r.getAvatar());
        info.setEmail(r.getEmail());
        info.setKey(r.getKey());
        info.setName(r.getName());
        info.setPhone(r.getPhone());
        info.setRefreshExpires(r.getRefreshexpires());
        info.setRefreshToken(r.getRefreshtoken());
        info.setToken(r.getToken());
        info.setTokenExpires(r.getTokenexpires());
        // Prefers user_id and uses uid only when user_id is null or empty, which is what
        // TextUtils.isEmpty checks.
        info.setUserId(TextUtils.isEmpty(r.getUser_id()) ? r.getUid() : r.getUser_id());
        info.setUniqueId(r.getUnique_id());
        // One timestamp for both, so the token and the refresh token count their age from the same
        // moment.
        long now = System.currentTimeMillis();
        info.setTokenUpdateTime(now);
        info.setRefreshTokenUpdateTime(now);
        saveUserInfo(info);
    }

    public void saveUserInfo(UserInfo info) {
        KvStorage.putObject(KEY_USER_INFO, info);
        // postValue may be called from any thread; delivery happens later on the main thread, and
        // several posts made before delivery reach observers only as the last one.
        userInfo.postValue(info);
    }

    public void setLoggedIn(boolean loggedIn) {
        KvStorage.putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public boolean isLoggedIn() {
        return KvStorage.getBoolean(KEY_LOGGED_IN, false);
    }

    public void logout() {
        KvStorage.remove(KEY_USER_INFO);
        KvStorage.remove(KEY_LOGGED_IN);
        // Observers receive null and must handle it, while getUserInfo now returns an empty
        // UserInfo.
        userInfo.postValue(null);
    }

    public void observeUserInfo(LifecycleOwner owner, Observer<UserInfo> observer) {
        userInfo.observe(owner, observer);
    }

    public void updateName(String name) {
        UserInfo info = getUserInfo();
        info.setName(name);
        saveUserInfo(info);
    }

    public void updateEmail(String email) {
        UserInfo info = getUserInfo();
        info.setEmail(email);
        saveUserInfo(info);
    }

    public void updatePhone(String phone) {
        UserInfo info = getUserInfo();
        info.setPhone(phone);
        saveUserInfo(info);
    }

    public void updateAvatar(String avatar) {
        UserInfo info = getUserInfo();
        info.setAvatar(avatar);
        saveUserInfo(info);
    }

    public String getUserId() {
        return getUserInfo().getUserId();
    }

    public String getUid() {
        return getUserInfo().getUid();
    }

    public String getToken() {
        return getUserInfo().getToken();
    }

    public String getRefreshToken() {
        return getUserInfo().getRefreshToken();
    }

    public String getKey() {
        return getUserInfo().getKey();
    }

    public String getEmail() {
        return getUserInfo().getEmail();
    }

    public String getPhone() {
        return getUserInfo().getPhone();
    }

    public String getAvatar() {
        return getUserInfo().getAvatar();
    }

    /**
     * The user's name; the email or else the phone when no name is set.
     */
    public String getDisplayName() {
        UserInfo info = getUserInfo();
        if (!TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        // Example: with an empty name and an empty email the phone is returned; if all three are
        // empty, the phone value is returned as stored.
        return !TextUtils.isEmpty(info.getEmail()) ? info.getEmail() : info.getPhone();
    }
}
