package com.syvazo.carego.module_main.utils.alarmmessage;

/**
 * Posted when a protector has read an alarm of one of the user's devices (push "message_read").
 */
public class MessageReadEvent {
}
