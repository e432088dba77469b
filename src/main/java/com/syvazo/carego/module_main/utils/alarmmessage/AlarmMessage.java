/*
 * Holds one alert's id, type, priority, time, extra data and the handler that acts on it. The
 * fields have no setters, and Builder writes them directly. build returns the very object the
 * builder fills, so the builder and the caller share one instance.
 */
package com.syvazo.carego.module_main.utils.alarmmessage;

import java.util.HashMap;

/**
 * One queued alert (SOS, follow-me, invitation, survey, ...). A lower priority value is shown
 * first; time orders messages of equal priority.
 */
public class AlarmMessage {
    private String messageId;
    private String msgType;
    private int priority;
    private long time;
    /**
     * Raw HashMap with no fixed key or value types, so readers must cast what they get.
     */
    private HashMap extra;
    private IAlarmMessageHandler handler;

    public String getMessageId() {
        return messageId;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getPriority() {
        return priority;
    }

    public long getTime() {
        return time;
    }

    public HashMap getExtra() {
        return extra;
    }

    public IAlarmMessageHandler getHandler() {
        return handler;
    }

    @Override
    public String toString() {
        // Prints extra through HashMap's own toString and leaves out the handler.
        return "AlarmMessage{id=" + messageId + ", type=" + msgType + ", priority=" + priority + ", time=" + time + ", extra=" + extra + "}";
    }

    public static class Builder {
        private final AlarmMessage message = new AlarmMessage();

        public static Builder create() {
            Builder builder = new Builder();
            // Defaults time to the creation moment in epoch milliseconds; time(long) can override
            // it.
            builder.message.time = System.currentTimeMillis();
            return builder;
        }

        public Builder messageId(String messageId) {
            message.messageId = messageId;
            return this;
        }

        public Builder msgType(String msgType) {
            message.msgType = msgType;
            return this;
        }

        /**
         * If this is never called, priority stays 0, the int default.
         */
        public Builder priority(int priority) {
            message.priority = priority;
            return this;
        }

        public Builder time(long time) {
            message.time = time;
            return this;
        }

        public Builder extra(HashMap extra) {
            message.extra = extra;
            return this;
        }

        public Builder handler(IAlarmMessageHandler handler) {
            message.handler = handler;
            return this;
        }

        public AlarmMessage build() {
            // No copy is made, so later builder calls change the message already returned, and a
            // second build returns the same object.
            return message;
        }
    }
}
