/*
 * Keeps the app-wide device list and the selected device in two LiveData holders inside a lazily
 * created singleton. Screens observe either holder. Lookups read the list under a lock on the
 * DeviceManager class, and edits usually change a DeviceInfo2 in place and set the same list again
 * so that observers are notified. selectDevice stores the very object found in the list, so a
 * change made through the current device also shows in the list. LiveData.setValue must be called
 * on the main thread, so each method here that sets a value carries that requirement.
 */
package com.syvazo.carego.module_base.module.device;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {

	private MutableLiveData<List<DeviceInfo2>> deviceList = new MutableLiveData<>();
	private MutableLiveData<DeviceInfo2> currentDevice = new MutableLiveData<>();

	private DeviceManager() {

	}

	/**
	 * The nested class is loaded on the first getInstance call, which creates the single instance
	 * once.
	 */
	private static class Holder {
		private static DeviceManager INSTANCE = new DeviceManager();
	}

	public static DeviceManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Returns the first entry whose id equals deviceId, or null when the list is unset or has no
	 * match.
	 */
	public DeviceInfo2 getDeviceById(String deviceId) {
		synchronized (DeviceManager.class) {
			if (deviceList.getValue() == null) {
				return null;
			}
			for (DeviceInfo2 e : deviceList.getValue()) {
				if (e.getDeviceId().equals(deviceId)) {
					return e;
				}
			}
			return null;
		}
	}

	public void removeDeviceListObserver(LifecycleOwner lifecycleOwner) {
		deviceList.removeObservers(lifecycleOwner);
	}

	public void observeDeviceList(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<List<DeviceInfo2>> observer) {
		deviceList.observe(lifecycleOwner, observer);
	}

	/**
	 * An empty id or version does nothing. The entry is changed in place, so the same list is set
	 * again to make observers fire.
	 */
	public void updateFirmwareVersion(String deviceId, String firmwareVersion) {

		if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(firmwareVersion)) {
			return;
		}
		List<DeviceInfo2> list = deviceList.getValue();
		if (list != null && list.size() > 0) {
			for (DeviceInfo2 deviceInfo2 : list) {
				if (deviceInfo2.getDeviceId().equals(deviceId)) {
					deviceInfo2.setFirmwareVersion(firmwareVersion);
					synchronized (DeviceManager.class) {
						deviceList.setValue(list);
					}
					return;
				}
			}
		}

	}

	/**
	 * A null list is replaced by an empty one, so the list is not null after this call. A non-null
	 * list is stored as given, so removeDevice later removes from that same object.
	 */
	public void setDeviceList(List<DeviceInfo2> devices) {
		synchronized (DeviceManager.class) {
			if (devices == null) {
				Log.e("Device", "setDevice: " + devices);
				this.deviceList.setValue(new ArrayList<>());
			} else {
				this.deviceList.setValue(devices);
			}
		}
	}

	/**
	 * A null entry ends the search with null, so entries after it are not checked; an empty uuid
	 * or an unset list also gives null.
	 */
	public DeviceInfo2 getDeviceByUuid(String uuid) {
		synchronized (DeviceManager.class) {
			if (TextUtils.isEmpty(uuid)) {
				return null;
			}
			if (deviceList.getValue() == null) {
				return null;
			}
			for (DeviceInfo2 e : deviceList.getValue()) {
				if (e == null) {
					return null;
				}
				if (uuid.equals(e.getUuid())) {
					return e;
				}
			}
			return null;
		}
	}

	/**
	 * Returns a new list of ids in list order, empty when the list is unset.
	 */
	public List<String> getDeviceIds() {
		synchronized (DeviceManager.class) {
			List<String> l = new ArrayList<>();
			if (deviceList.getValue() != null) {
				for (DeviceInfo2 e : deviceList.getValue()) {
					l.add(e.getDeviceId());
				}
			}
			return l;
		}
	}

	public void removeCurrentDeviceObserver(@NonNull LifecycleOwner lifecycleOwner) {
		currentDevice.removeObservers(lifecycleOwner);
	}

	public void clearDeviceList() {
		synchronized (DeviceManager.class) {
			deviceList.setValue(new ArrayList<>());
		}
	}

	/**
	 * getDeviceById takes the same class lock again, which Java allows because monitors are
	 * reentrant. The entry is removed from the stored list in place, and setting that list again
	 * notifies observers.
	 */
	public void removeDevice(String deviceId) {
		synchronized (DeviceManager.class) {
			if (TextUtils.isEmpty(deviceId)) {
				return;
			}
			DeviceInfo2 di = getDeviceById(deviceId);
			if (di == null) {
				return;
			}
			deviceList.getValue().remove(di);
			deviceList.setValue(deviceList.getValue());
		}
	}

	public MutableLiveData<List<DeviceInfo2>> getDeviceListLiveData() {
		return deviceList;
	}

	public void observeCurrentDevice(@NonNull LifecycleOwner lifecycleOwner, @NonNull Observer<DeviceInfo2> observer) {
		currentDevice.observe(lifecycleOwner, observer);
	}

	/**
	 * An unknown id sets the current device to null.
	 */
	public void selectDevice(String deviceId) {
		DeviceInfo2 deviceInfo2 = getDeviceById(deviceId);
		currentDevice.setValue(deviceInfo2);

	}

	/**
	 * Returns the stored list itself, read without the lock; it is null before any list is set.
	 */
	public List<DeviceInfo2> getDeviceList() {
		return deviceList.getValue();
	}

	/**
	 * The current device is the object taken from the list when it was selected, so setting the
	 * list again lets list observers see the new name too.
	 */
	public void updateCurrentDeviceName(String name) {
		DeviceInfo2 deviceInfo2 = currentDevice.getValue();
		if (deviceInfo2 == null) {
			return;
		}
		deviceInfo2.setName(name);
		currentDevice.setValue(deviceInfo2);
		deviceList.setValue(deviceList.getValue());
	}

	/**
	 * Calls isMyDevice for each entry, which logs each time. The result is a new list, empty when
	 * nothing matches.
	 */
	public List<DeviceInfo2> getMyDevices() {
		List<DeviceInfo2> list = DeviceManager.getInstance().getDeviceList();
		List<DeviceInfo2> myDevices = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (DeviceInfo2 deviceInfo2 : list) {
				if (deviceInfo2.isMyDevice()) {
					myDevices.add(deviceInfo2);
				}
			}
		}
		return myDevices;
	}

	/**
	 * Same steps as updateCurrentDeviceName, but here the list is set again under the class lock.
	 */
	public void updateCurrentDeviceAvatar(String avatar) {
		DeviceInfo2 deviceInfo2 = currentDevice.getValue();
		if (deviceInfo2 == null) {
			return;
		}
		deviceInfo2.setAvatar(avatar);
		currentDevice.setValue(deviceInfo2);
		synchronized (DeviceManager.class) {
			deviceList.setValue(deviceList.getValue());
		}
	}

	public DeviceInfo2 getCurrentDevice() {
		return currentDevice.getValue();
	}

	/**
	 * Observers of the current device receive null.
	 */
	public void clearCurrentDevice(){
		currentDevice.setValue(null);
	}

}
