/*
 * Keeps the dashboard's device list, owner list, location-grouped device map and volume settings
 * as LiveData, fed by a device repository and by the shared device list held in DeviceManager. A
 * manual load runs a device fetch and then a position fetch on the io scheduler, merges the
 * positions into the devices by device id, and on the main thread hands the merged list to
 * DeviceManager. devicesObserver republishes whatever DeviceManager's list LiveData holds as both
 * the list and the grouped map. A timer refetches only positions, every 30 seconds while any
 * listed device is in SOS and every 60 seconds otherwise, and mutates the held devices in place
 * before handing them back to DeviceManager. One instance is shared through getInstance, and
 * onCleared detaches the forever observer.
 */
package com.syvazo.carego.module_main.model.dashboard;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.syvazo.carego.module_base.module.device.DeviceInfo2;
import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.module.device.Owner;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_device.ota.OtaManager;
import com.syvazo.carego.module_main.FlagAliases;
import com.syvazo.carego.module_main.map.bean.Gps;
import com.syvazo.carego.module_main.model.device.AppDeviceVolumeResponse;
import com.syvazo.carego.module_main.model.device.DeviceVolumeManager;
import com.syvazo.carego.module_main.ui.DeviceListLoadFinishEvent;
import com.syvazo.carego.module_main.utils.IntervalTimer;
import com.syvazo.carego.module_main.utils.MapUtils;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.EventBusUtils;
import com.syvazo.common.util.KvStorage;
import com.syvazo.common.util.Logger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DashBoardViewModel extends BaseViewModel {
    private static final String TAG = "DashBoardViewModel";
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there hands other
     * threads a fully constructed object.
     */
    private static volatile DashBoardViewModel instance = null;
    /**
     * Static, so the value is shared across the process and is reached only through the static
     * accessors further down.
     */
    private static long lastUpdateTime = 0;
    private MutableLiveData<Resource<List<Owner>>> userListLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<List<DeviceInfo2>>> deviceListLiveData = new MutableLiveData<>();
    /**
     * Devices keyed by getLocationText, rebuilt by groupDevices each time devicesObserver receives
     * a new list.
     */
    private MutableLiveData<Resource<HashMap<String, List<DeviceInfo2>>>> dashMapLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource<AppDeviceVolumeResponse>> volumeLiveData = new MutableLiveData<>();
    private NumberFormat numberFormat;
    private Handler mainHandler;
    /**
     * Set by reloadDevicePosition and cleared only in autoPositionObserver's onError or
     * onComplete, so at most one automatic position fetch runs at a time.
     */
    private boolean isAutoLoading = false;
    /**
     * Latest list received from DeviceManager; the automatic refresh writes positions into these
     * same objects on the main thread and then hands the list back to DeviceManager.
     */
    private volatile List<DeviceInfo2> devices = new ArrayList<>();

    /**
     * Cold observables: each subscription runs its fetch again on the io scheduler.
     * deviceObservable emits devices with owners; the two position observables emit DeviceInfo2
     * records that carry only position data.
     */
    private io.reactivex.Observable<List<DeviceInfo2>> deviceObservable;
    private io.reactivex.Observable<List<DeviceInfo2>> positionObservable;
    private io.reactivex.Observable<List<DeviceInfo2>> autoPositionObservable;
    /**
     * Reused for every automatic refresh; its only state across runs is isAutoLoading.
     */
    private io.reactivex.Observer<List<DeviceInfo2>> autoPositionObserver;

    private DeviceRepository repository;

    /**
     * LiveData delivers changes on the main thread, so setValue can be used here. The list is
     * republished, grouped by location, and OtaManager is asked to check for a new version.
     */
    private Observer<List<DeviceInfo2>> devicesObserver = new Observer<List<DeviceInfo2>>() {
        @Override
        public void onChanged(@Nullable List<DeviceInfo2> deviceInfo2s) {
            DashBoardViewModel.this.devices = deviceInfo2s;

            Logger.info("sos", "devicehashmap set value");
            for (DeviceInfo2 device: deviceInfo2s) {
                Logger.info("sos", "device setvalue uuid: " + device.getUuid() + " " + device.isSos() + " " + device.toString());
            }
            // The grouping is computed from the list just stored, so the map and the list
            // published next describe the same objects.
            dashMapLiveData.setValue(Resource.success(groupDevices(devices)));
            deviceListLiveData.setValue(Resource.success(devices));
            OtaManager.getInstance().checkHasNewVersion();
        }
    };

    /**
     * Drives the automatic position refresh; startRefreshDevicePosition restarts it with an
     * interval chosen from the SOS state.
     */
    private IntervalTimer positionTimer = new IntervalTimer();

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from building two instances. The application
     * passed on later calls is ignored.
     */
    public static DashBoardViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (DashBoardViewModel.class) {
                if (instance == null) {
                    instance = new DashBoardViewModel(application);
                }
            }
        }

        return instance;

    }

    private DashBoardViewModel(Application application) {
        super(application);

        this.mainHandler = new Handler(Looper.getMainLooper());
        // The lambda reads repository only on subscription, so assigning repository further down
        // the constructor works as long as nothing subscribes before construction finishes.
        this.deviceObservable = io.reactivex.Observable.<List<DeviceInfo2>>create(e -> {
            Logger.info(TAG, "deviceResponseObservable");
            DeviceResponse deviceResponse = repository.fetchDevices();
            if (deviceResponse == null) {
                e.onError(new Throwable("device is empty"));
            } else {
                List<DeviceInfo2> devices = new ArrayList<>();
                List<Owner> owners = new ArrayList<>();
                Set<String> userIds = new HashSet<>();
                Owner owner;
                DeviceInfo2 deviceInfo;

                for (int i = 0; i < deviceResponse.getDevice_info().size(); i++) {
                    DeviceResponse.DeviceInfoBean item = deviceResponse.getDevice_info().get(i);
                    // A new Owner is built for every device, but only the first one per user id
                    // goes into owners. Devices of the same user therefore hold separate Owner
                    // objects, and the loop below fills in all of them.
                    owner = Owner.builder().withUserId(item.getUser_id()).build();

                    if (!userIds.contains(item.getUser_id())) {
                        owners.add(owner);
                        userIds.add(item.getUser_id());
                    }
                    deviceInfo = DeviceInfo2.builder()
                            .withDeviceId(item.getDevice_id())
                            .withOwner(owner)
                            .withName(item.getName())
                            .withUuid(item.getUuid())
                            .withAvatar(item.getAvatar())
                            .withTimestamp(item.getTime())
                            .withFirmwareVersion(item.getVersion())
                            .withDeviceModel(item.getDevice_model())
                            .withReady(item.isRead())
                            .build();
                    // A device whose latitude is not positive takes the phone's current location
                    // as a placeholder. When PRIMARY_FLAG is non-zero, the coordinates go into the
                    // speed and radius fields, where position parsing also puts the amap pair;
                    // otherwise they go into latitude and longitude.
                    if (MapUtils.getInstance().getLocation() != null && deviceInfo.getLatitude() <= 0) {
                        if (FlagAliases.PRIMARY_FLAG != 0) {
                            deviceInfo.setSpeed(MapUtils.getInstance().getLocation().getLatitude());
                            deviceInfo.setRadius(MapUtils.getInstance().getLocation().getLongitude());
                        } else {
                            deviceInfo.setLatitude(MapUtils.getInstance().getLocation().getLatitude());
                            deviceInfo.setLongitude(MapUtils.getInstance().getLocation().getLongitude());
                        }
                    }
                    devices.add(deviceInfo);
                }

                // Copies avatar, name and phone from the matching user_info entry onto each
                // device's owner. The first device of each user shares its Owner with the owners
                // list, so that list is filled in too before it is posted. A device with no
                // matching user keeps an owner that has only its id.
                for (int i = 0; i < devices.size(); i++) {
                    for (int j = 0; j < deviceResponse.getUser_info().size(); j++) {
                        DeviceResponse.UserInfoBean item = deviceResponse.getUser_info().get(j);
                        if (devices.get(i).getOwner().getUserId().equals(item.getUser_id())) {
                            devices.get(i).getOwner().setAvatar(item.getAvatar());
                            devices.get(i).getOwner().setName(item.getName());
                            devices.get(i).getOwner().setPhone(item.getPhone());
                            break;
                        }
                    }
                }

                Logger.debug(TAG, "deviceResponseObservable start emit.");
                // postValue because this runs on an io thread; the owner list is published before
                // the devices are emitted.
                userListLiveData.postValue(Resource.success(owners));
                e.onNext(devices);
                e.onComplete();
                Logger.debug(TAG, "deviceResponseObservable finish emit.");
                // Posted only when the device fetch succeeded, after the list has been emitted and
                // completed.
                EventBusUtils.post(new DeviceListLoadFinishEvent());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // Same fetch and parsing as autoPositionObservable apart from the log tags;
        // loadDashMapDevices uses this one.
        this.positionObservable = io.reactivex.Observable.<List<DeviceInfo2>>create(e-> {
            Logger.info(TAG, "devicePositionResponseObservable");
            DevicePositionResponse deviceResponse = repository.fetchDevicePositions();
            if (deviceResponse == null) {
                e.onError(new Throwable("device position is empty"));
            } else {
                Logger.debug(TAG, "devicePositionResponseObservable start emit");
                e.onNext(getDevicePositionFromResponse(deviceResponse));
                e.onComplete();
                Logger.debug(TAG, "devicePositionResponseObservable finish emit");
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        this.autoPositionObservable = io.reactivex.Observable.<List<DeviceInfo2>>create(e-> {
            Logger.info(TAG, "devicePositionResponseObservableAuto");
            DevicePositionResponse deviceResponse = repository.fetchDevicePositions();
            if (deviceResponse == null) {
                e.onError(new Throwable("device position is empty"));
            } else {
                Logger.debug(TAG, "devicePositionResponseObservableAuto start emit");
                e.onNext(getDevicePositionFromResponse(deviceResponse));
                e.onComplete();
                Logger.debug(TAG, "devicePositionResponseObservableAuto finish emit");
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // Handles the result of each automatic refresh started by reloadDevicePosition.
        this.autoPositionObserver = new io.reactivex.Observer<List<DeviceInfo2>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                Logger.info(TAG, "dashMapDeviceInfoAuto onSubscribe");
            }

            @Override
            public void onNext(List<DeviceInfo2> list) {
                Logger.info(TAG, "dashMapDeviceInfoAuto onNext");
                // Mutates the shared devices in place on the main thread; no new list is created.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateDevicePositionInfo(devices,  list);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the flag on failure as well lets the next timer tick start another
                // fetch.
                isAutoLoading = false;
                Logger.error(TAG, "dashMapDeviceInfoAuto onError");
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                Logger.info(TAG, "dashMapDeviceInfoAuto onComplete");
                isAutoLoading = false;

                // The main looper runs posted work in order, so this runs after the update posted
                // by onNext. DeviceManager therefore receives the list with the new positions
                // already applied.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (DeviceInfo2 device : devices) {
                            Logger.warn(TAG, "定时轮询-->onComplete: " + device.toString());
                        }
                        Logger.error(TAG, "定时轮询-->Notifiy update ui." + (devices == null ? "null" : devices.size()));
                        DeviceManager.getInstance().setDeviceList(devices);
                    }
                });
            }
        };

        this.repository = new DeviceRepository();

        this.numberFormat = NumberFormat.getNumberInstance();
        // Formatter limited to at most 7 fraction digits.
        this.numberFormat.setMaximumFractionDigits(7);

        // observeForever is not tied to any lifecycle, so onCleared has to remove this observer.
        DeviceManager.getInstance().getDeviceListLiveData().observeForever(devicesObserver);
    }

    /**
     * Turns owner and protector device entries into position-only DeviceInfo2 records. Each holds
     * id, longitude and latitude, the amap latitude and longitude in the speed and radius fields,
     * minor, the out-of-distance flag, the event id as nickname and the time cast to long. Only
     * owner entries carry the read flag. A null response gives an empty list.
     */
    private List<DeviceInfo2> getDevicePositionFromResponse(DevicePositionResponse response) {
        Logger.info(TAG, "getDevicePositionFromResponse");
        List<DeviceInfo2> devices = new ArrayList<>();
        DeviceInfo2 deviceInfo;
        if (response == null) {
            Logger.error(TAG, "Response is null.");
            return devices;
        }
        DevicePositionResponse.OwnerDevicesBean item;
        DevicePositionResponse.ProtectorDevicesBean pItem;
        for (int i = 0; i < response.getOwner_devices().size(); i++) {
            item = response.getOwner_devices().get(i);
            deviceInfo = DeviceInfo2.builder()
                    .withDeviceId(item.getDevice_id())
                    .withLongitude(item.getLongitude())
                    .withLatitude(item.getLatitude())
                    .withSpeed(item.getAmap_latitude())
                    .withRadius(item.getAmap_longitude())
                    .withMinor(item.getMinor())
                    .withBound(item.isOut_of_distance())
                    .withNickname(item.getEvent_id())
                    .withTimestamp((long) item.getTime())
                    .withReady(item.isRead())
                    .build();
            devices.add(deviceInfo);
        }

        for (int i = 0; i < response.getProtector_devices().size(); i++) {
            pItem = response.getProtector_devices().get(i);
            deviceInfo = DeviceInfo2.builder()
                    .withDeviceId(pItem.getDevice_id())
                    .withLongitude(pItem.getLongitude())
                    .withLatitude(pItem.getLatitude())
                    .withSpeed(pItem.getAmap_latitude())
                    .withRadius(pItem.getAmap_longitude())
                    .withMinor(pItem.getMinor())
                    .withBound(pItem.isOut_of_distance())
                    .withNickname(pItem.getEvent_id())
                    .withTimestamp((long) pItem.getTime())
                    .build();
            devices.add(deviceInfo);
        }

        return devices;
    }

    /**
     * Writes positions from newList into the matching srcList objects by device id, in place. For
     * n source and m new devices this takes up to n*m comparisons, stopping at the first match.
     * Nothing happens if either list is null, which is how the first onNext in loadDashMapDevices
     * passes through unchanged.
     */
    private void updateDevicePositionInfo(List<DeviceInfo2> srcList, List<DeviceInfo2> newList) {
        Logger.info(TAG, "updateDevicePositionInfo-->sourceDevices:" + srcList + " positionDevices:" + newList);
        if (srcList != null && newList != null) {
            Logger.debug(TAG, "updateDevicePositionInfo-->循环遍历sourceDevices、positionDevices, sourceDevice'size: " + srcList.size() + ", positionDevices's size: " + newList.size());
            for (DeviceInfo2 originDevice : srcList) {
                boolean finded = false;
                for (int j = 0; j < newList.size(); j++) {
                    if (originDevice.getDeviceId().equals(newList.get(j).getDeviceId())) {
                        finded = true;
                        Logger.info(TAG, "updateDevicePositionInfo-->找到了，设置设备地理位置");
                        originDevice.setLongitude(newList.get(j).getLongitude());
                        originDevice.setLatitude(newList.get(j).getLatitude());
                        originDevice.setRadius(newList.get(j).getRadius());
                        originDevice.setSpeed(newList.get(j).getSpeed());
                        originDevice.setBound(newList.get(j).isBound());
                        originDevice.setNickname(newList.get(j).getNickname());
                        originDevice.setTimestamp(newList.get(j).getTimestamp());
                        originDevice.setMinor(newList.get(j).getMinor());

                        // Only the user's own devices get SOS and ready updates. Example: a
                        // timestamp of 100 seconds becomes 100000 ms, and against a stored close
                        // time of 150000 ms the position is older than the close, so SOS is
                        // cleared. With no stored close time the default of -1 is never above a
                        // non-negative timestamp, so SOS stays as it was.
                        if (originDevice.isMyDevice()) {
                            // This is my device.
                            if (originDevice.getTimestamp() * 1000L < KvStorage.getLong("KEY_SOS_CLOSE_TIME_" + originDevice.getUuid(), -1L)) {
                                // Close sos call, and update sos status.
                                Logger.warn(TAG, "updateDevicePositionInfo-->修改设备为非sos状态");
                                originDevice.setSos(false);
                            }

                            originDevice.setReady(newList.get(j).isReady());
                        }
                        break;
                    }
                }

                // A device with no position entry and no timestamp gets placeholder data: the
                // current time in seconds, minor 2, and the map's target location if there is one.
                // With PRIMARY_FLAG 1 the raw target goes into speed and radius and its
                // gcj02ToWgs84 conversion into latitude and longitude. Otherwise the target is
                // stored as latitude and longitude unchanged.
                if (!finded && 0 >= originDevice.getTimestamp()) {
                    Logger.info(TAG, "updateDevicePositionInfo-->Can't find device position and minor info, set default info.");
                    originDevice.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                    originDevice.setMinor(2);

                    if (1 == FlagAliases.PRIMARY_FLAG) {
                        Gps gps = MapUtils.getInstance().getTargetLocation();
                        if (gps != null) {
                            originDevice.setSpeed(gps.getLatitude());
                            originDevice.setRadius(gps.getLongitude());
                            gps = MapUtils.gcj02ToWgs84(gps.getLongitude(), gps.getLatitude());
                            originDevice.setLatitude(gps.getLatitude());
                            originDevice.setLongitude(gps.getLongitude());
                        }
                    } else {
                        Gps gps = MapUtils.getInstance().getTargetLocation();
                        if (gps != null) {
                            originDevice.setLatitude(gps.getLatitude());
                            originDevice.setLongitude(gps.getLongitude());
                        }
                    }
                }
            }
        }
    }

    public MutableLiveData<Resource<List<DeviceInfo2>>> getDeviceListLiveData() {
        return deviceListLiveData;
    }

    /**
     * Returns owners under key 0 and devices under key 1. Both keys get empty lists until both
     * LiveData values are set. An empty query returns the stored lists themselves. Any other query
     * keeps the entries whose name contains it, case-sensitively and in list order.
     */
    public HashMap<Integer, Object> searchDevices(String str) {
        HashMap<Integer, Object> map = new HashMap<>();
        if (userListLiveData.getValue() == null && userListLiveData.getValue() == null) {
            map.put(0, new ArrayList<Owner>());
            map.put(1, new ArrayList<DeviceInfo2>());
        } else if (deviceListLiveData.getValue() == null && deviceListLiveData.getValue() == null) {
            map.put(0, new ArrayList<Owner>());
            map.put(1, new ArrayList<DeviceInfo2>());
        } else if (TextUtils.isEmpty(str)) {
            map.put(0, userListLiveData.getValue().getData());
            map.put(1, deviceListLiveData.getValue().getData());
        } else {
            ArrayList<DeviceInfo2> c_devices = new ArrayList<>();
            ArrayList<Owner> c_users = new ArrayList<>();

            for (int i = 0; i < userListLiveData.getValue().getData().size(); i++) {
                if (userListLiveData.getValue().getData().get(i).getName().contains(str)) {
                    c_users.add(userListLiveData.getValue().getData().get(i));
                }
            }

            for (int i = 0; i < deviceListLiveData.getValue().getData().size(); i++) {
                if (deviceListLiveData.getValue().getData().get(i).getName().contains(str)) {
                    c_devices.add(deviceListLiveData.getValue().getData().get(i));
                }
            }

            map.put(0, c_users);
            map.put(1, c_devices);
        }

        return map;
    }

    /**
     * Buckets devices by getLocationText and keeps the input order inside each bucket. For
     * example, devices with texts A, B, A give {A: [first, third], B: [second]}. A null list
     * yields an empty map.
     */
    public HashMap<String, List<DeviceInfo2>> groupDevices(List<DeviceInfo2> devices) {
        if (devices == null) {
            return new HashMap<>();
        }

        HashMap<String, List<DeviceInfo2>> map = new HashMap<>();
        for (DeviceInfo2 item : devices) {
            if (map.get(item.getLocationText()) == null) {
                List<DeviceInfo2> ds = new ArrayList<>();
                ds.add(item);
                map.put(item.getLocationText(), ds);
            } else {
                map.get(item.getLocationText()).add(item);
            }
        }

        return map;
    }

    public MutableLiveData<Resource<List<Owner>>> getUserListLiveData() {
        return userListLiveData;
    }

    public MutableLiveData<Resource<HashMap<String, List<DeviceInfo2>>>> getDashMapLiveData() {
        return dashMapLiveData;
    }

     /**
      * concat subscribes to positionObservable only after deviceObservable completes, so the first
      * onNext is the device list and the second the positions. If the device fetch fails, the
      * position fetch never runs.
      */
     public void loadDashMapDevices() {
        Logger.debug(TAG, "getDashMapDeviceInfo");
        io.reactivex.Observable.concat(deviceObservable, positionObservable)
                .subscribe(new io.reactivex.Observer<List<DeviceInfo2>>() {
                    // State for this one load; each call creates a new observer, and its callbacks
                    // arrive off the main thread except the work posted to mainHandler.
                    private List<DeviceInfo2> firstList;
                    private List<DeviceInfo2> secondList;
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(List<DeviceInfo2> list) {
                        Logger.info(TAG, "dashMapDeviceInfo onNex");
                        if (firstList == null) {
                            firstList = list;
                            Logger.debug(TAG, "device1 set value.");
                        }
                        else {
                            secondList = list;
                            Logger.debug(TAG, "device2 set value.");
                        }
                        // On the first emission secondList is still null, so the merge is skipped.
                        // On the second it writes positions into the device objects of firstList.
                        updateDevicePositionInfo(firstList,  secondList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(TAG, "dashMapDeviceInfo onError");
                        // Reports the error together with the grouping of the last list from
                        // DeviceManager, so the map can still show the previous data; postValue
                        // because this runs off the main thread.
                        dashMapLiveData.postValue(Resource.error(groupDevices(devices), -1, e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        Logger.info(TAG, "dashMapDeviceInfo onComplete" + Thread.currentThread().getName());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger.error(TAG, "主动获取-->Notifiy update ui." + (firstList == null ? "null" : firstList.size()));
                                // DeviceManager is updated only when both the device list and the
                                // position list arrived.
                                if (firstList != null && secondList != null) {
                                    DeviceManager.getInstance().setDeviceList(firstList);
                                }
                                firstList = null;
                                secondList = null;
                            }
                        });
                    }
                });
    }

    /**
     * Starts one automatic position fetch unless one is still running; autoPositionObserver clears
     * the flag when the fetch ends.
     */
    private void reloadDevicePosition() {
        Logger.info(TAG, "reloadDevicePosition");
        if (isAutoLoading) {
            Logger.info(TAG, "Have another auto loading, not repeat load this time.");
            return;
        }
        isAutoLoading = true;

        autoPositionObservable.subscribe(autoPositionObserver);
    }

    /**
     * Requires deviceListLiveData to hold a value already; startRefreshDevicePosition checks this
     * before calling.
     */
    private boolean hasSosDevice() {
        for (DeviceInfo2 item : deviceListLiveData.getValue().getData()) {
            if (item.isSos()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Until the first device list is published, it rechecks every 60 seconds. After that each call
     * restarts the timer: every 30 seconds while any device is in SOS, every 60 otherwise. Each
     * tick fetches positions and calls this method again, so a device entering SOS switches the
     * 60-second schedule to 30 seconds at the next tick.
     */
    public void startRefreshDevicePosition() {
        Logger.info(TAG, "startRefreshDevicePosition");
        if (deviceListLiveData.getValue() == null) {
            positionTimer.start(1000 * 60, 1000 * 60, new IntervalTimer.TickListener() {
                @Override
                public void action(long milliseconds) {
                    startRefreshDevicePosition();
                }
            });

            return;
        }

        // Stopping first leaves only the new schedule running when a tick calls this method again.
        positionTimer.stop();

        if (hasSosDevice()) {
            positionTimer.start(1000 * 30, 1000 * 30, new IntervalTimer.TickListener() {
                @Override
                public void action(long milliseconds) {
                    Logger.debug(TAG, "action: sos 轮询");
                    reloadDevicePosition();
                    startRefreshDevicePosition();
                }
            });
        } else {
            positionTimer.start(1000 * 60, 1000 * 60, new IntervalTimer.TickListener() {
                @Override
                public void action(long milliseconds) {
                    Logger.debug(TAG, "action: fm 轮询");
                    reloadDevicePosition();
                    startRefreshDevicePosition();
                }
            });
        }
    }

    /**
     * Stops both the position polling and the wait for the first device list.
     */
    public void stopRefresh() {
        positionTimer.stop();
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        DashBoardViewModel.lastUpdateTime = lastUpdateTime;
    }

    public static long getLastUpdateTime() {
        return DashBoardViewModel.lastUpdateTime;
    }

    /**
     * On success the settings are stored in DeviceVolumeManager and then published. On failure an
     * error with no data is published and DeviceVolumeManager is left untouched. setValue requires
     * the callback to arrive on the main thread.
     */
    public void loadDeviceVolume() {
        repository.fetchSettings(new ResultCallback<AppDeviceVolumeResponse>() {
            @Override
            public void onSuccess(AppDeviceVolumeResponse response) {
                DeviceVolumeManager.getInstance().updateVolumeInfo(response);
                volumeLiveData.setValue(Resource.success(response));
            }

            @Override
            public void onFail(int errorCode, String desc) {
                volumeLiveData.setValue(Resource.error(null, errorCode, desc));
            }
        });
    }

    /**
     * Detaches the forever observer registered in the constructor; otherwise DeviceManager's
     * LiveData would keep delivering changes to this object.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        DeviceManager.getInstance().getDeviceListLiveData().removeObserver(devicesObserver);
    }
}
