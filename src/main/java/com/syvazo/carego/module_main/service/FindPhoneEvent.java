package com.syvazo.carego.module_main.service;

/**
 * Posted (sticky) when a tag's button asks the phone to ring.
 */
public class FindPhoneEvent {
}
