/*
 * Empty marker class; @Keep stops code shrinkers removing or renaming it.
 */
package com.syvazo.carego.module_main.ui;

import androidx.annotation.Keep;

@Keep
public class DeviceListLoadFinishEvent {
}
