/*
 * Response holding a list of DeviceFirewareInfo entries and extending BaseResponse typed with
 * itself. The list is null until set.
 */
package com.syvazo.carego.module_device.ota;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

@Keep
public class GetDeviceNewFirewareResponse extends BaseResponse<GetDeviceNewFirewareResponse> {

    private List<DeviceFirewareInfo> list;

    public List<DeviceFirewareInfo> getList() {
        return list;
    }

    public void setList(List<DeviceFirewareInfo> list) {
        this.list = list;
    }
}
