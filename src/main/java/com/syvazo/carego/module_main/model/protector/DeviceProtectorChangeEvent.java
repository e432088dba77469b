/*
 * Empty event type with no fields or methods; @Keep stops code shrinking from removing it.
 */
package com.syvazo.carego.module_main.model.protector;

import androidx.annotation.Keep;

@Keep
public class DeviceProtectorChangeEvent {
}
