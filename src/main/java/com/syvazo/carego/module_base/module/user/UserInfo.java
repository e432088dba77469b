/*
 * Holds the signed-in user's profile, tokens, their expiry numbers and the times those tokens were
 * stored, and can be passed through an Android Parcel. UserViewModel.setAccountPassword builds one
 * with the no-argument constructor and setters and then saves it via UserManager. Parcelling
 * writes and reads the fourteen fields by position, so writeToParcel and the Parcel constructor
 * must list them in the same order and with the same read and write types. Several names reach the
 * same field: uid and userId both mean user_id, and getAvatar and getAvatarUrl return one value.
 */
package com.syvazo.carego.module_base.module.user;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {

    private String area;
    private String avatar;
    private String name;
    private String email;
    private String phone;
    private int refreshexpires;
    private String refreshtoken;
    private String token;
    private int tokenexpires;
    private String user_id;
    private String unique_id;
    /**
     * setAccountPassword fills this from System.currentTimeMillis(), so on that path it holds
     * milliseconds since the epoch; the field names keep the spelling Updata while the setters say
     * Update.
     */
    private long tokenUpdataTime;
    private long refreshTokenUpdataTime;
    private String key;

    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: area, avatar, name, email, phone,
     * refreshexpires, refreshtoken, token, tokenexpires, user_id, unique_id, the two times, key. A
     * new field must go at the same position in both places, or every later value is read into the
     * wrong field.
     */
    protected UserInfo(Parcel in) {
        area = in.readString();
        avatar = in.readString();
        name = in.readString();
        email = in.readString();
        phone = in.readString();
        // Ints use readInt and the two times use readLong, matching writeInt and writeLong; a
        // mismatched width would shift every read after it.
        refreshexpires = in.readInt();
        refreshtoken = in.readString();
        token = in.readString();
        tokenexpires = in.readInt();
        user_id = in.readString();
        unique_id = in.readString();
        tokenUpdataTime = in.readLong();
        refreshTokenUpdataTime = in.readLong();
        key = in.readString();
    }


    public String getUserId() {
        return user_id;
    }

    public void setRefreshExpires(int refreshExpires) {
        this.refreshexpires = refreshExpires;
    }

    public void setTokenUpdateTime(long tokenUpdateTime) {
        this.tokenUpdataTime = tokenUpdateTime;
    }

    public void setUserId(String userId) {
        this.user_id = userId;
    }

    /**
     * Returns the same value as getUserId, so uid and user_id name one stored value.
     */
    public String getUid() {
        return getUserId();
    }

    public void setTokenExpires(int tokenExpires) {
        this.tokenexpires = tokenExpires;
    }

    public void setRefreshTokenUpdateTime(long refreshTokenUpdateTime) {
        this.refreshTokenUpdataTime = refreshTokenUpdateTime;
    }

    public void setUid(String uid) {
        setUserId(uid);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 0 says the parcel holds no file descriptors, which fits because every field is a String, int
     * or long.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    /**
     * Returns the same avatar field as getAvatar.
     */
    public String getAvatarUrl() {
        return avatar;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshtoken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshtoken;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setUniqueId(String uniqueId) {
        this.unique_id = uniqueId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Android looks up this static CREATOR to rebuild UserInfo objects and arrays from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area);
        dest.writeString(avatar);
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeInt(refreshexpires);
        dest.writeString(refreshtoken);
        dest.writeString(token);
        dest.writeInt(tokenexpires);
        dest.writeString(user_id);
        dest.writeString(unique_id);
        dest.writeLong(tokenUpdataTime);
        dest.writeLong(refreshTokenUpdataTime);
        dest.writeString(key);

    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "area='" + area + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", refreshexpires=" + refreshexpires +
                ", refreshtoken='" + refreshtoken + '\'' +
                ", token='" + token + '\'' +
                ", tokenexpires=" + tokenexpires +
                ", user_id='" + user_id + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", tokenUpdataTime=" + tokenUpdataTime +
                ", refreshTokenUpdataTime=" + refreshTokenUpdataTime +
                '}';
    }
}
