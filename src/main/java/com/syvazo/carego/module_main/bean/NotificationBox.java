/*
 * Carries a notification's title, description, push channel and an extra map of values. Title,
 * description and extra are package-visible as well as reachable through the accessors.
 */
package com.syvazo.carego.module_main.bean;

import java.util.HashMap;

public class NotificationBox {
    String title;
    String description;
    private String pushChannel;
    HashMap<String, Object> extra;

    public NotificationBox(String title, String description, String pushChannel, HashMap<String, Object> extra) {
        this.title = title;
        this.description = description;
        this.pushChannel = pushChannel;
        // The extra map is kept by reference, so later changes to the caller's map show through
        // getExtra().
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public HashMap<String, Object> getExtra() {
        return extra;
    }

    public String getPushChannel() {
        return pushChannel;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(HashMap<String, Object> extra) {
        this.extra = extra;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
