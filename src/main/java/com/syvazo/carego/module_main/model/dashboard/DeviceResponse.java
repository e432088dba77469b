/*
 * Models the reply that DeviceRepository.fetchDevices converts: a list of DeviceInfoBean entries
 * for devices and a list of UserInfoBean entries for users, each a plain getter and setter holder.
 * Extending BaseResponse typed with itself lets the repository return getResult() as this class.
 */
package com.syvazo.carego.module_main.model.dashboard;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.ArrayList;

public class DeviceResponse extends BaseResponse<DeviceResponse> {
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances; both
     * lists stay null until set.
     */
    private ArrayList<DeviceInfoBean> device_info;
    private ArrayList<UserInfoBean> user_info;

    public ArrayList<DeviceInfoBean> getDevice_info() {
        return device_info;
    }

    public ArrayList<UserInfoBean> getUser_info() {
        return user_info;
    }

    public void setDevice_info(ArrayList<DeviceInfoBean> device_info) {
        this.device_info = device_info;
    }

    public void setUser_info(ArrayList<UserInfoBean> user_info) {
        this.user_info = user_info;
    }

    @Keep
    public static class DeviceInfoBean {

        private String device_id;
        private String name;
        private String device_model;
        private String version;
        /**
         * user_id is a plain string; nothing in this class links a device to an entry in
         * user_info, so callers must match it against UserInfoBean.user_id themselves.
         */
        private String user_id;
        private String uuid;
        private String avatar;
        /**
         * An int like the time fields in the position beans, returned unchanged by getTime.
         */
        private int time;
        private boolean read;

        public String getDevice_id() {
            return device_id;
        }

        public String getName() {
            return name;
        }

        public String getDevice_model() {
            return device_model;
        }

        public String getVersion() {
            return version;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getTime() {
            return time;
        }

        public boolean isRead() {
            return read;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDevice_model(String device_model) {
            this.device_model = device_model;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setRead(boolean read) {
            this.read = read;
        }
    }


    @Keep
    public static class UserInfoBean {

        private String avatar;
        private String name;
        private String phone;
        private String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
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

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }


}
