/*
 * Holds one country entry (display name, dialling code, a separate code string, an icon value, a
 * list index and a checked flag) and lets it travel between Android components as a Parcelable.
 * The loader fills instances from JSON through Gson and groups them by getCountryFirstChar, and
 * the list rows read getCountry, getCode and isChecked to draw themselves.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Country and phone code bean class.
 */
@Keep
public class AreaCode implements Parcelable {

    /**
     * Fixed default values; Gson uses this no-argument constructor when it builds entries, so a
     * JSON entry missing a key keeps the value set here.
     */
    public AreaCode() {
        id = 0;
        name = "China";
        phoneCode = "0086";
    }

    public AreaCode(int id, String name, String phoneCode) {
        this.id = id;
        this.name = name;
        this.phoneCode = phoneCode;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other scrambles every field after the change.
     */
    protected AreaCode(Parcel in) {
        id = in.readInt();
        countryIcon = in.readInt();
        name = in.readString();
        phoneCode = in.readString();
        code = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<AreaCode> CREATOR = new Creator<AreaCode>() {
        @Override
        public AreaCode createFromParcel(Parcel in) {
            return new AreaCode(in);
        }

        @Override
        public AreaCode[] newArray(int size) {
            return new AreaCode[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(int icon) {
        this.countryIcon = icon;
    }

    /**
     * Same field as getName; getCode returns phoneCode, while getCountryCode returns the separate
     * code field, which no setter here writes.
     */
    public String getCountry() {
        return name;
    }

    public String getCountryCode() {
        return code;
    }

    public void setCountry(String country) {
        this.name = country;
    }

    public String getCode() {
        return phoneCode;
    }

    public void setCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean is_selected) {
        this.checked = is_selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(countryIcon);
        parcel.writeString(name);
        parcel.writeString(phoneCode);
        parcel.writeString(code);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Throws if name is null or empty; the loader groups entries by this one-character string.
     */
    public String getCountryFirstChar() {
        return String.valueOf(name.charAt(0));
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private int id;
    private int countryIcon;
    private String name;
    private String phoneCode;
    private String code;
    private boolean checked = false;
}
