package com.syvazo.carego.module_device.ota;

import androidx.annotation.Keep;

/**
 * One firmware release of a model (version, file, md5): the release model GetNewFirewareResponse
 * names MinBean.
 */
@Keep
public class VersionInfo extends GetNewFirewareResponse.MinBean {
}
