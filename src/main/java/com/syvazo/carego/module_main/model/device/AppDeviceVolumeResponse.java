/*
 * Response body for the volume settings, with a per-device map and one user-level block.
 * DeviceVolumeManager.updateVolumeInfo copies both parts into an AppDeviceVolumeInfo.
 */
package com.syvazo.carego.module_main.model.device;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.Map;

public class AppDeviceVolumeResponse extends BaseResponse<AppDeviceVolumeResponse> {
    /**
     * Keyed by the same device id that DeviceVolumeManager later looks up in
     * isDeviceAwayRemindSound. Each bean contributes only its away-remind flag.
     */
    private Map<String, DeviceVolumeBean> device_volume;
    private UserVolumeBean user_volume;

    public Map<String, DeviceVolumeBean> getDevice_volume() {
        return device_volume;
    }

    public UserVolumeBean getUser_volume() {
        return user_volume;
    }

    public void setDevice_volume(Map<String, DeviceVolumeBean> device_volume) {
        this.device_volume = device_volume;
    }

    public void setUser_volume(UserVolumeBean user_volume) {
        this.user_volume = user_volume;
    }

    @Keep
    public static class UserVolumeBean {
        /**
         * In updateVolumeInfo, follow_me_off_sound becomes followMeOff, follow_me_on_sound becomes
         * followMeOn, and sos_volume becomes the SOS volume.
         */
        private boolean follow_me_off_sound;
        private boolean follow_me_on_sound;
        private int sos_volume;

        public int getSos_volume() {
            return sos_volume;
        }

        public boolean isFollow_me_off_sound() {
            return follow_me_off_sound;
        }

        public boolean isFollow_me_on_sound() {
            return follow_me_on_sound;
        }

        public void setFollow_me_off_sound(boolean follow_me_off_sound) {
            this.follow_me_off_sound = follow_me_off_sound;
        }

        public void setFollow_me_on_sound(boolean follow_me_on_sound) {
            this.follow_me_on_sound = follow_me_on_sound;
        }

        public void setSos_volume(int sos_volume) {
            this.sos_volume = sos_volume;
        }
    }

    /**
     * Also kept from shrinking. It holds only the per-device away-remind flag that becomes one map
     * value in AppDeviceVolumeInfo.
     */
    @Keep
    public static class DeviceVolumeBean {
        private boolean away_remind_sound;

        public boolean isAway_remind_sound() {
            return away_remind_sound;
        }

        public void setAway_remind_sound(boolean away_remind_sound) {
            this.away_remind_sound = away_remind_sound;
        }

    }
}
