/*
 * Carries one received push message (id, channel, title, description, alias and a map of extra
 * values) and can flatten it into an Android Bundle with toBundle. The extra map is created with
 * the object and setExtra only refills it, so getExtra, toBundle and toString all see that same
 * instance. The Bundle keys are the private KEY_ constants, so code that reads the Bundle back
 * must use the same strings, for example "message_id" for the id.
 */
package com.syvazo.dinsaferpush.entity;

import android.os.Bundle;

import com.syvazo.dinsaferpush.PushChannel;
import com.syvazo.dinsaferpush.annotation.DontProguard;
import com.syvazo.dinsaferpush.core.DLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 推送的消息
 */
@DontProguard
public class SyvazoPushMessage implements Serializable {

    private String messageId;
    private PushChannel pushChannel;
    private String title;
    private String description;
    private String alias;
    private Map<String, Object> extra = new HashMap<>();

    private static final String KEY_MESSAGE_ID = "message_id";
    private static final String KEY_PUSH_CHANNEL = "push_channel";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_EXTRA = "extra";

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public PushChannel getPushChannel() {
        return pushChannel;
    }

    public void setPushChannel(PushChannel pushChannel) {
        this.pushChannel = pushChannel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    /**
     * Replaces the contents rather than the reference. Passing the current map is a no-op so that
     * clear does not wipe the source. A null argument leaves the entries unchanged and only logs.
     */
    public void setExtra(Map<String, Object> extra) {
        if (this.extra != null && extra != null) {
            if (this.extra != extra) {
                this.extra.clear();
                this.extra.putAll(extra);
            }
        } else
            DLog.e("SyvazoPush", "" + getClass().getSimpleName() + " --> setExtra(Map): this.extra==null");
    }



    /**
     * Writes a new Bundle on every call. The channel and extras go in as Serializable values and
     * the other fields as strings, and null fields are stored as null entries rather than left
     * out.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_MESSAGE_ID, getMessageId());
        bundle.putSerializable(KEY_PUSH_CHANNEL, getPushChannel());
        bundle.putString(KEY_TITLE, getTitle());
        bundle.putString(KEY_DESCRIPTION, getDescription());
        bundle.putString(KEY_ALIAS, getAlias());
        // The cast holds because extra is always the HashMap created with this object, and
        // setExtra never swaps that instance.
        bundle.putSerializable(KEY_EXTRA, (Serializable) getExtra());
        return bundle;
    }

    @Override
    public String toString() {
        return "SyvazoPushMessage {" +
                "messageId='" + messageId + '\'' +
                ", pushChannel=" + pushChannel +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", alias='" + alias + '\'' +
                ", extra=" + this.extra.toString() +
                '}';
    }
}
