/*
 * Holds the parsed reply of the device-protector listing that ProtectorApi.getDeviceProtectors
 * requests and ProtectorViewModel posts on protectorsLiveData. The reply carries two separate
 * lists: protector entries with an id and an int time, and user records with avatar, name and user
 * id. Nothing in this class links the two lists.
 */
package com.syvazo.carego.module_main.model.protector;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class DeviceProtectorsResponse extends BaseResponse<DeviceProtectorsResponse> {

    /**
     * Both lists stay null until set, so readers should check before iterating.
     */
    private List<ProterctorsBean> proterctors;
    private List<UserInfoBean> user_info;

    public List<ProterctorsBean> getProterctors() {
        return proterctors;
    }

    public List<UserInfoBean> getUser_info() {
        return user_info;
    }

    public void setProterctors(List<ProterctorsBean> proterctors) {
        this.proterctors = proterctors;
    }

    public void setUser_info(List<UserInfoBean> user_info) {
        this.user_info = user_info;
    }

    @Keep
    public static class ProterctorsBean {
        private String protector_id;
        private int time;

        public String getProtector_id() {
            return protector_id;
        }

        public int getTime() {
            return time;
        }

        public void setProtector_id(String protector_id) {
            this.protector_id = protector_id;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    @Keep
    public static class UserInfoBean {
        private String avatar;
        private String name;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
