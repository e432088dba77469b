/*
 * Holds one received push message as an event on the event bus: its title, description, the name
 * of the channel it came through and its extra data.
 */
package com.syvazo.carego.module_main.push;

import java.util.HashMap;

public class LocalPushMessage {
    private String title;
    private String description;
    private String pushChannel;
    /**
     * Starts as an empty map, but setExtra replaces it with whatever map is passed, including
     * null.
     */
    private HashMap<String, Object> extra = new HashMap<String, Object>();

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtra(HashMap<String, Object> extra) {
        this.extra = extra;
    }

    public String getDescription()
    {
        return this.description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public HashMap<String, Object> getExtra() {
        return this.extra;
    }

    public void setPushChannel(String pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getPushChannel() {
        return pushChannel;
    }
}
