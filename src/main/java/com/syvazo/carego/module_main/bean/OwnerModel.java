package com.syvazo.carego.module_main.bean;

import com.syvazo.carego.module_base.module.device.Owner;

/**
 * Mutable holder for one owner entry. It is built through Builder, but the public setters can
 * still change it afterwards.
 */
public class OwnerModel {

    private String avatorurl;
    private boolean isMyDevice;
    private String name;
    private Owner owner;
    private String userId;

    /**
     * Copies every field from the builder through the setters. Any field left unset stays null,
     * and isMyDevice stays false.
     */
    private OwnerModel(Builder builder) {
        setAvatorurl(builder.avatorurl);
        setMyDevice(builder.isMyDevice);
        setName(builder.name);
        setUserId(builder.userId);
        // Only the Owner reference is stored, so the built model and the builder share the same
        // Owner instance.
        setOwner(builder.owner);
    }

    /**
     * The Builder constructor is private, so this is the only way to get a builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public String getAvatorurl() {
        return avatorurl;
    }

    public String getName() {
        return name;
    }

    public Owner getOwner() {
        return owner;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMyDevice() {
        return isMyDevice;
    }

    public void setAvatorurl(String avatorurl) {
        this.avatorurl = avatorurl;
    }

    public void setMyDevice(boolean isMyDevice) {
        this.isMyDevice = isMyDevice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(Owner owner) {
        this.owner = owner;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * {@code OwnerModel} builder static inner class.
     */
    public static final class Builder {

        private String avatorurl;
        private boolean isMyDevice;
        private String name;
        private Owner owner;
        private String userId;

        private Builder() {
        }

        /**
         * Sets the {@code avatorurl} and returns a reference to this Builder so that the methods can
         * be chained together.
         *
         * @param avatorurl the {@code avatorurl} to set
         * @return a reference to this Builder
         */
        public Builder avatorurl(String avatorurl) {
            this.avatorurl = avatorurl;
            return this;
        }

        /**
         * Returns a {@code OwnerModel} built from the parameters previously set.
         *
         * @return a {@code OwnerModel} built with parameters of this {@code OwnerModel.Builder}
         */
        public OwnerModel build() {
            return new OwnerModel(this);
        }

        /**
         * Sets the {@code isMyDevice} and returns a reference to this Builder so that the methods can
         * be chained together.
         *
         * @param isMyDevice the {@code isMyDevice} to set
         * @return a reference to this Builder
         */
        public Builder isMyDevice(boolean isMyDevice) {
            this.isMyDevice = isMyDevice;
            return this;
        }

        /**
         * Sets the {@code name} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param name the {@code name} to set
         * @return a reference to this Builder
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Sets the {@code owner} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param owner the {@code owner} to set
         * @return a reference to this Builder
         */
        public Builder owner(Owner owner) {
            this.owner = owner;
            return this;
        }

        /**
         * Sets the {@code userId} and returns a reference to this Builder so that the methods can be
         * chained together.
         *
         * @param userId the {@code userId} to set
         * @return a reference to this Builder
         */
        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
