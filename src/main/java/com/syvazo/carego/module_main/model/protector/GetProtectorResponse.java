/*
 * Holds the parsed reply of ProtectorApi.getProtectors, which ProtectorViewModel delivers through
 * getProtectorLiveData. Unlike DeviceProtectorsResponse, each protector entry here carries its
 * avatar, name, user id and int time together in one bean.
 */
package com.syvazo.carego.module_main.model.protector;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class GetProtectorResponse extends BaseResponse<GetProtectorResponse> {

    /**
     * Null until set, so check before iterating.
     */
    private List<ProterctorsBean> proterctors;

    public List<ProterctorsBean> getProterctors() {
        return proterctors;
    }

    public void setProterctors(List<ProterctorsBean> proterctors) {
        this.proterctors = proterctors;
    }

    @Keep
    public static class ProterctorsBean {
        private String avatar;
        private String name;
        private int time;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public int getTime() {
            return time;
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

        public void setTime(int time) {
            this.time = time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
