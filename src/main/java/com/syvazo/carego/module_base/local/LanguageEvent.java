package com.syvazo.carego.module_base.local;

/**
 * Posted on the main thread when loading the language pack has finished, loaded or not.
 */
public class LanguageEvent {
}
