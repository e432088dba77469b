/*
 * Plain holder for an invitation tied to a device: a device id, a user name, and emails, phones
 * and user ids, each kept as a single String. The no-argument constructor leaves every field null
 * for callers that fill it through setters.
 */
package com.syvazo.carego.module_main.bean.setting;

public class ProtectorInviteBean {
    private String deviceId;
    private String userName;
    private String emails;
    private String phones;
    private String userIds;

    public ProtectorInviteBean() {

    }

    public ProtectorInviteBean(String deviceId, String userName, String emails, String phones, String userIds) {
        this.deviceId = deviceId;
        this.userName = userName;
        this.emails = emails;
        this.phones = phones;
        this.userIds = userIds;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmails() {
        return emails;
    }

    public String getPhones() {
        return phones;
    }

    public String getUserIds() {
        return userIds;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmails(String emails) {
        this.emails = emails;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Each field is quoted, and an unset one prints as the text null, e.g. deviceId='null'
        // after the no-argument constructor.
        return "ProtectorInviteBean{" +
                "deviceId='" + deviceId + '\'' +
                ", userName='" + userName + '\'' +
                ", emails='" + emails + '\'' +
                ", phones='" + phones + '\'' +
                ", userIds='" + userIds + '\'' +
                '}';
    }
}
