/*
 * Models one tracked device and decodes its status word, the int minor. The static helpers pad
 * minor to a 16-character binary string: indices 14 and 15 hold the power-level code (bit values 2
 * and 1), 13 is SOS (value 4), 12 is FM (value 8) and 11 is alarm (value 16). Instances come only
 * from Builder, whose build() goes through the private constructor and the setters, so setMinor's
 * ready rule also runs during construction. Instance methods such as isSos, isFm and
 * getPowerLevelCodeString decode the stored minor the same way, and isFm and isMyDevice also read
 * the device model and the owner.
 */
package com.syvazo.carego.module_base.module.device;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;

import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.utils.RegionUtils;
import com.syvazo.common.util.Logger;

import java.util.Locale;

public class DeviceInfo2 {
	private static final String TAG = "a";

	/**
	 * Copies every builder value through its setter. setReady runs after setMinor, so the
	 * builder's ready value replaces any false that setMinor set.
	 */
	private DeviceInfo2(Builder builder) {
		setDeviceId(builder.deviceId);
		setLongitude(builder.longitude);
		setLatitude(builder.latitude);
		setSpeed(builder.speed);
		setRadius(builder.radius);
		setMinor(builder.minor);
		setBound(builder.bound);
		setNickname(builder.nickname);
		setTimestamp(builder.timestamp);
		setName(builder.name);
		setAvatar(builder.avatar);
		setUuid(builder.uuid);
		setFirmwareVersion(builder.firmwareVersion);
		setOwner(builder.owner);
		setUpdateTime(builder.updateTime);
		setDeviceModel(builder.deviceModel);
		setReady(builder.ready);
	}

	private String deviceId;
	/**
	 * The constructor overwrites the -1 starting values of longitude, latitude, radius and speed
	 * with the builder's values, which are 0.0 unless set.
	 */
	double longitude = -1;
	double latitude = -1;
	/**
	 * Status word read by the bit helpers. Only values from 0 to 65535 keep the fixed indices on
	 * the low 16 bits, because a longer binary string is neither padded nor trimmed.
	 */
	int minor;
	private double radius = -1;
	private double speed = -1;

	boolean bound;
	String nickname;
	long timestamp;

	String name;
	String avatar;
	String uuid;
	String firmwareVersion;
	long updateTime;
	String deviceModel;
	private boolean ready;


	/**
	 * Writes a two-character code, such as one from getPowerLevelCode, into the two lowest bits
	 * and returns the new value. An empty code or a negative minor returns minor unchanged.
	 * Example: minor 5 is 0000000000000101; code "10" puts '1' at index 14 and '0' at 15, giving
	 * 0000000000000110, so 6 is returned. Characters other than '0' and '1' make Integer.valueOf
	 * throw NumberFormatException.
	 */
	public static int withPowerLevel(int minor, String powerLevel) {

		if (TextUtils.isEmpty(powerLevel)) {
			Logger.d(TAG, "Power level can not be null.");
			return minor;
		}
		if (minor < 0) {
			return minor;
		}
		// Left-pads with zeros to 16 characters so that indices 0 to 15 map to bits 15 down to 0;
		// every helper below repeats this padding.
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}


		StringBuilder sb = new StringBuilder(bits);
		sb.setCharAt(14, powerLevel.charAt(0));
		sb.setCharAt(15, powerLevel.charAt(1));
		return Integer.valueOf(sb.toString(), 2);
	}

	/**
	 * Sets or clears the SOS bit (index 13, value 4) and returns the result; a negative minor is
	 * returned as is. Example: minor 1 with sos true becomes 0000000000000101, which is 5.
	 */
	public static int withSos(int minor, boolean sos) {
		if (minor < 0) {
			return minor;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}


		StringBuilder sb = new StringBuilder(bits);
		sb.setCharAt(13, sos ? '1' : '0');
		return Integer.valueOf(sb.toString(), 2);
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Parses the two lowest bit characters in base 10, not base 2, so "00" gives 0, "01" gives 1,
	 * "10" gives 10 and "11" gives 11.
	 */
	public static int getPowerLevel(int minor) {
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		return Integer.parseInt(bits.substring(14, 16));
	}

	/**
	 * 设置 fm 位
	 */
	public static int withFm(int minor, boolean fm) {
		// Index 12 is the FM bit (value 8). Example: minor 2 with fm true becomes
		// 0000000000001010, which is 10; a negative minor comes back unchanged.
		if (minor < 0) {
			return minor;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}


		StringBuilder sb = new StringBuilder(bits);
		sb.setCharAt(12, fm ? '1' : '0');
		return Integer.valueOf(sb.toString(), 2);
	}

	/**
	 * Maps a percentage to a two-bit code: 20 or less gives "00", 21 to 79 gives "01", and 80 or
	 * more gives "10"; for example, 50 gives "01". Values outside the annotated range still land
	 * in the first or last band.
	 */
	public static String getPowerLevelCode(@IntRange(from = 0, to = 100) int power) {
		if (power <= 20) {
			return "00";
		} else if (power < 80) {
			return "01";
		} else {
			return "10";
		}
	}

	/**
	 * True only when the two lowest bits are "00"; a negative minor gives false. Each call logs
	 * minor at info level.
	 */
	public static boolean isLowPower(int minor) {
		Logger.i(TAG, "isLowPower, minor: " + minor);
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("00".equals(bits.substring(14, 16))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * True only when the two lowest bits are "10", so "01" and "11" are neither low nor high.
	 */
	public static boolean isHighPower(int minor) {
		Logger.i(TAG, "isHightPower, minor: " + minor);
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("10".equals(bits.substring(14, 16))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否 SOS.
	 */
	public static boolean isSosBit(int minor) {
		// Reads index 13, the bit of value 4. Example: minor 12 is ...1100, so this is true and
		// isFmBit is true as well.
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("1".equals(bits.substring(13, 14))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否天眼模式.
	 */
	public static boolean isFmBit(int minor) {
		// Reads index 12, the bit of value 8, with no pairing check, unlike the instance method
		// isFm.
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("1".equals(bits.substring(12, 13))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 是否报警状态..
	 */
	public static boolean isAlarmBit(int minor) {
		// Reads index 11, the bit of value 16. Example: minor 16 gives true, minor 15 gives false.
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(minor);
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("1".equals(bits.substring(11, 12))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only the exact string "1" is true; null, "", "0" and "true" are all false.
	 */
	public static boolean parseFlag(String s) {
		return "1".equals(s);
	}

	/**
	 * Also requires RegionUtils.isPrimaryRegion(), so outside the primary region every flag
	 * reads as disabled.
	 */
	public static boolean isEnabledFlag(String s){
		// Empty input returns before RegionUtils is consulted.
		if (TextUtils.isEmpty(s)) {
			return false;
		}
		return RegionUtils.isPrimaryRegion() && "1".equals(s);
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Clears ready whenever neither the SOS nor the FM bit is set, but never sets it. Example:
	 * minor 3 clears ready, while minor 4 leaves it as it was. A negative minor reads as having
	 * neither bit, so it clears ready too.
	 */
	public void setMinor(int minor) {
		this.minor = minor;

		if (!isSosBit(minor) && !isFmBit(minor)) {
			setReady(false);
		}
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Owner of the device, compared with the logged-in user in isMyDevice; null means no owner is
	 * known.
	 */
	Owner owner;

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setBound(boolean bound) {
		this.bound = bound;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Instance form of withSos: it rewrites index 13 of the stored minor and stores the result
	 * through setMinor. Clearing SOS on minor 4 therefore yields 0 and also clears ready. A
	 * negative minor is left untouched.
	 */
	public void setSos(boolean sos) {
		if (minor < 0) {
			return;
		}
		String bits = Integer.toBinaryString(getMinor());
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}


		StringBuilder sb = new StringBuilder(bits);
		sb.setCharAt(13, sos ? '1' : '0');
		setMinor(Integer.valueOf(sb.toString(), 2));
	}

	public double getLongitude() {
		return longitude;
	}

	public void setRadius(double radius) {
		this.radius = radius;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setSpeed(double speed) {
		this.speed = speed;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public double getRadius() {
		return radius;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public double getSpeed() {
		return speed;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public int getMinor() {
		return minor;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public boolean isBound() {
		return bound;
	}

	public String getNickname() {
		return nickname;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getUuid() {
		return uuid;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public Owner getOwner() {
		return owner;
	}

	/**
	 * Null or empty device model reads as "0", so this never returns null.
	 */
	public String getDeviceModelOrZero() {
		if (TextUtils.isEmpty(deviceModel)) {
			return "0";
		}
		return deviceModel;
	}

	/**
	 * 是否是我的设备
	 */
	public boolean isMyDevice() {
		// Logs both user ids, then returns true only when an owner exists and its user id equals
		// the id of UserManager's current user; a null owner gives false.
		Log.d(TAG, "my user id: " + UserManager.getInstance().getUserInfo().getUserId());
		Log.d(TAG, owner == null ? getDeviceId() + " owner is null: " + owner : getDeviceId() + " Owner's user id: " + owner.getUserId());
		boolean isMyDevice = owner != null && owner.getUserId().equals(UserManager.getInstance().getUserInfo().getUserId());
		Log.d(TAG, getDeviceId() + " isMyDevice? " + isMyDevice);
		return isMyDevice;
	}


	public String getPowerLevelCodeString() {
		// A negative minor falls back to "10". Otherwise the two lowest bits are returned as they
		// are, and "11" also becomes "10"; for example, minor 7 ends in "11" and returns "10".
		if (minor < 0) {
			return "10";
		}
		String bits = Integer.toBinaryString(getMinor());
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("00".equals(bits.substring(14, 16))) {
			return "00";
		} else if ("01".equals(bits.substring(14, 16))) {
			return "01";
		} else if ("10".equals(bits.substring(14, 16))) {
			return "10";
		}

		// Reached only when the low bits are "11".
		return "10";
	}


	/**
	 * Same test as isSosBit, applied to the stored minor.
	 */
	public boolean isSos() {
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(getMinor());
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		if ("1".equals(bits.substring(13, 14))) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * FM counts only when its bit is set and the device is not paired. Example: minor 8 with
	 * device model "1" returns false; with a null model it returns true.
	 */
	public boolean isFm() {
		if (minor < 0) {
			return false;
		}
		String bits = Integer.toBinaryString(getMinor());
		int len = 16 - bits.length();
		for (int i = 0; i < len; i++) {
			bits = "0" + bits;
		}

		return "1".equals(bits.substring(12, 13)) && !isPaired();
	}

	@Override
	public String toString() {
		// Calls isFm, so the text also depends on the device model.
		return "Device{" +
				"deviceid='" + deviceId + '\'' +
				", minor=" + minor +
				", isSos=" + isSos() +
				", isFm=" + isFm() +
				'}';
	}

	/**
	 * Goes through getPowerLevelCodeString, so a negative minor counts as not low.
	 */
	public boolean isLowPowerLevel() {
		return "00".equals(getPowerLevelCodeString());
	}

	/**
	 * Latitude comes first, each value to four decimals, and Locale.US keeps the decimal separator
	 * a dot. Example: latitude 31.2304 and longitude 121.47371 give "31.2304,121.4737".
	 */
	public String getLocationText() {
		return String.format(Locale.US, "%.4f", latitude) + "," + String.format(Locale.US, "%.4f", longitude);
	}

	/**
	 * Paired only when the device model is exactly "1".
	 */
	public boolean isPaired() {
		return "1".equals(getDeviceModelOrZero());
	}

	/**
	 * Collects values through chained with* calls; unset numbers stay 0, flags false and
	 * references null. withMinor stores the raw value. build() can be called more than once, and
	 * each call makes a new DeviceInfo2 from the current values.
	 */
	public static final class Builder {
		private String deviceId;
		private double longitude;
		private double latitude;
		private int minor;
		private double radius;
		private double speed;
		private boolean bound;
		private String nickname;
		private long timestamp;
		private String name;
		private String avatar;
		private String uuid;
		private String firmwareVersion;
		private Owner owner;
		long updateTime;
		private String deviceModel;
		private boolean ready;

		private Builder() {
		}

		public Builder withUpdateTime(long updateTime) {
			this.updateTime = updateTime;
			return this;
		}

		public Builder withReady(boolean ready){
			this.ready = ready;
			return this;
		}

		public Builder withDeviceModel(String code){
			this.deviceModel = code;
			return this;
		}

		public Builder withDeviceId(String val) {
			deviceId = val;
			return this;
		}

		public Builder withLongitude(double val) {
			longitude = val;
			return this;
		}

		public Builder withLatitude(double val) {
			latitude = val;
			return this;
		}

		public Builder withMinor(int val) {
			minor = val;
			return this;
		}

		public Builder withRadius(double val) {
			radius = val;
			return this;
		}

		public Builder withSpeed(double val) {
			speed = val;
			return this;
		}

		public Builder withBound(boolean val) {
			bound = val;
			return this;
		}

		public Builder withNickname(String val) {
			nickname = val;
			return this;
		}

		public Builder withTimestamp(long val) {
			timestamp = val;
			return this;
		}

		public Builder withName(String val) {
			name = val;
			return this;
		}

		public Builder withAvatar(String val) {
			avatar = val;
			return this;
		}

		public Builder withUuid(String val) {
			uuid = val;
			return this;
		}

		public Builder withFirmwareVersion(String val) {
			firmwareVersion = val;
			return this;
		}

		public Builder withOwner(Owner val) {
			owner = val;
			return this;
		}

		/**
		 * The constructor runs setMinor, so the ready rule applies first and the builder's ready
		 * value then replaces it.
		 */
		public DeviceInfo2 build() {
			return new DeviceInfo2(this);
		}
	}

	/**
	 * Set by the builder or setReady, and cleared by setMinor when neither the SOS nor the FM bit
	 * is set.
	 */
	public boolean isReady(){
		return ready;
	}
}
