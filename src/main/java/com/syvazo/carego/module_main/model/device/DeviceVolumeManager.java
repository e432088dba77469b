/*
 * Keeps one shared, cached copy of the sound settings and mirrors changes to key-value storage as
 * JSON under KEY_VOLUME_INFO. The getters and setters go through loadVolumeInfo, which fills the
 * cache from storage on first use or creates and stores defaults. Each setter then calls
 * saveVolumeInfo to write the whole object back. updateVolumeInfo replaces the cache wholesale
 * with values from a network response.
 */
package com.syvazo.carego.module_main.model.device;

import android.text.TextUtils;

import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class DeviceVolumeManager {
    private final String logTag;
    private AppDeviceVolumeInfo volumeInfo;

    private DeviceVolumeManager() {
        logTag = DeviceVolumeManager.class.getSimpleName();
    }

    /**
     * Holder idiom: the instance is created only when getInstance first touches this class, and
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static DeviceVolumeManager instance = new DeviceVolumeManager();
    }

    public static DeviceVolumeManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setFollowMeOn(boolean open) {
        loadVolumeInfo().setFollowMeOn(open);
        saveVolumeInfo();
    }

    public void setFollowMeOff(boolean open) {
        loadVolumeInfo().setFollowMeOff(open);
        saveVolumeInfo();
    }

    public void setSosVolume(int volume) {
        loadVolumeInfo().setSosVolume(volume);
        saveVolumeInfo();
    }

    /**
     * An empty id is logged and ignored, so nothing is ever stored under an empty key.
     */
    public void setDeviceAwayRemindSound(String deviceId, boolean open) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.error(logTag, "deviceId is null");
            return;
        }
        Map<String, Boolean> deviceStatusMap = loadVolumeInfo().getDevicesVolume();
        // The map can be null after updateVolumeInfo received no device entries, and then it is
        // replaced. Otherwise the existing map is changed in place, and setDevicesVolume just
        // stores the same reference again.
        if (deviceStatusMap == null) {
            deviceStatusMap = new HashMap<>();
        }
        deviceStatusMap.put(deviceId, open);
        loadVolumeInfo().setDevicesVolume(deviceStatusMap);
        saveVolumeInfo();
    }

    public boolean isDeviceAwayRemindSound(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.error(logTag, "deviceId is null");
            return false;
        }
        Map<String, Boolean> deviceStatusMap = loadVolumeInfo().getDevicesVolume();

        // Unknown device ids and a missing map both read as false.
        if (deviceStatusMap != null && deviceStatusMap.containsKey(deviceId)) {
            return deviceStatusMap.get(deviceId);
        }
        return false;
    }

    public boolean isFollowMeOn(){
        return loadVolumeInfo().isFollowMeOn();
    }

    public boolean isFollowMeOff(){
        return loadVolumeInfo().isFollowMeOff();
    }

    public int getSosVolume(){
        return loadVolumeInfo().getSosVolume();
    }


    /**
     * Discards the cached settings and rebuilds them from the response. Anything the response
     * lacks falls back to false, 0 or a null map instead of keeping the old local value. For
     * example, a response with only user_volume clears every per-device flag.
     */
    public void updateVolumeInfo(AppDeviceVolumeResponse response) {
        if (response == null) {
            return;
        }
        volumeInfo = new AppDeviceVolumeInfo();
        if (response.getDevice_volume() != null && response.getDevice_volume().size() > 0) {
            Map<String, Boolean> deviceStatus = new HashMap<>();
            for(Map.Entry<String, AppDeviceVolumeResponse.DeviceVolumeBean> entry: response.getDevice_volume().entrySet()){
                deviceStatus.put(entry.getKey(),entry.getValue().isAway_remind_sound());
            }
            volumeInfo.setDevicesVolume(deviceStatus);
        }
        if (response.getUser_volume() != null) {
            volumeInfo.setFollowMeOn(response.getUser_volume().isFollow_me_on_sound());
            volumeInfo.setFollowMeOff(response.getUser_volume().isFollow_me_off_sound());
            volumeInfo.setSosVolume(response.getUser_volume().getSos_volume());
        }
        Logger.info(logTag, "updateVolumeInfo");
        saveVolumeInfo();
    }

    /**
     * Serialises the entire object on each call, so storage holds a full snapshot of the cache.
     * With no cache yet there is nothing to write.
     */
    private synchronized void saveVolumeInfo() {
        if (volumeInfo == null) {
            Logger.info(logTag, "AppDeviceVolumeInfo is null");
            return;
        }
        KvStorage.putObject("KEY_VOLUME_INFO", new Gson().toJson(volumeInfo));
    }

    /**
     * The first call reads storage. If nothing is stored, it creates defaults (both flags false,
     * volume 0, empty map) and writes them at once, so later reads find a stored value.
     * saveVolumeInfo runs under the same lock, which works because Java monitors are reentrant.
     */
    private synchronized AppDeviceVolumeInfo loadVolumeInfo() {
        if (volumeInfo == null) {
            String volumeJson = KvStorage.getString("KEY_VOLUME_INFO", null);
            if (TextUtils.isEmpty(volumeJson)) {
                volumeInfo = new AppDeviceVolumeInfo(false, false, 0, new HashMap<String, Boolean>());
                saveVolumeInfo();
            } else {
                volumeInfo = new Gson().fromJson(volumeJson, AppDeviceVolumeInfo.class);
            }
        }
        return volumeInfo;
    }
}
