/*
 * Holds the user id, name, phone and avatar of a device's owner. The builder can set only the user
 * id, so an Owner starts with name, phone and avatar null, and those values come only from the
 * setters. DeviceInfo2.isMyDevice compares getUserId with the logged-in user's id.
 */
package com.syvazo.carego.module_base.module.device;

public class Owner {

	private String userId;
	private String name;
	private String phone;
	private String avatar;

	private Owner(Builder builder) {
		setUserId(builder.userId);
		setName(builder.name);
		setPhone(builder.phone);
		setAvatar(builder.avatar);
	}

	public static Builder builder(){
		return new Builder();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}

	public static final class Builder {
		private String userId;
		private String name;
		private String phone;
		private String avatar;

		private Builder() {
		}

		public Builder withUserId(String val) {
			userId = val;
			return this;
		}

		public Owner build() {
			return new Owner(this);
		}
	}
}
