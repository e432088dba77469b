package com.syvazo.carego.module_base.local;

/**
 * Posted on the main thread when the translations in use have changed.
 */
public class CurrentLanguageChangeEvent {
}
