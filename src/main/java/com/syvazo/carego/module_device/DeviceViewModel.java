/*
 * Wraps DeviceApi calls and publishes their outcomes as Resource values in LiveData for observers.
 * unbindDevice, addDevice and checkDeviceBound each prepare any localized push text, send one
 * request and set success or error on their own LiveData from the callback. addDevice may upload
 * an avatar before its request. reportVersion sends its request but ignores the result. A single
 * DeviceApi created in the constructor serves every call.
 */
package com.syvazo.carego.module_device;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_base.module.user.UserManager;
import com.syvazo.carego.module_base.network.ErrorMessages;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.upload.FileUploader;
import com.syvazo.carego.module_device.add.CheckDeviceIsBindResponse;
import com.syvazo.carego.module_device.ota.GetNewFirewareResponse;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.io.File;

public class DeviceViewModel extends BaseViewModel {

    private DeviceApi api;

    public DeviceViewModel(Application application) {
        super(application);

        api = new DeviceApi();
    }

    /**
     * Each LiveData is written by one request flow and read through its getter. addDeviceResult
     * receives both avatar upload failures and registration results.
     */
    private MutableLiveData<Resource<BaseResponse>> addDeviceResult = new MutableLiveData<>();

    private MutableLiveData<Resource<BaseResponse>> unbindResult = new MutableLiveData<>();

    public MutableLiveData<Resource<BaseResponse>> getAddDeviceResult() {
        return addDeviceResult;
    }

    public MutableLiveData<Resource<BaseResponse>> getUnbindResult() {
        return unbindResult;
    }

    private MutableLiveData<Resource<CheckDeviceIsBindResponse>> bindResult = new MutableLiveData<>();

    public MutableLiveData<Resource<CheckDeviceIsBindResponse>> getBindResult() {
        return bindResult;
    }


    private MutableLiveData<Resource<GetNewFirewareResponse>> firmwareResult = new MutableLiveData<>();

    public void unbindDevice(String niceboxId) {
        // Both texts are resource strings passed through Translator. In the description, #username
        // is replaced with the current user's display name before it is sent as the unbind push.
        String title = Translator.translate(getApplication().getString(R.string.notification_title));
        String description = Translator.translate(getApplication().getString(R.string.device_unbind_device_push_des))
                .replace("#username", UserManager.getInstance().getDisplayName());
        api.sendUnbindPush(niceboxId, title, description, new ResultCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onFail(int code, String error) {
                // A failure carries no data, only the code and the server message.
                unbindResult.setValue(Resource.error(null, code, error));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                unbindResult.setValue(Resource.success(response));
            }
        });
    }

    public void reportVersion(String niceboxId, String version) {
        // Both callbacks are empty, so the outcome reaches no LiveData. The local firmware version
        // is still updated inside DeviceApi.reportVersion.
        api.reportVersion(niceboxId, version, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int code, String error) {

            }

            @Override
            public void onSuccess(BaseResponse response) {

            }
        });
    }

    /**
     * Shared final step of addDevice. The registration result is set on addDeviceResult with
     * setValue.
     */
    private void sendAddDevice(String deviceId, String deviceName, String iconUrl, String uuid, String appVersion, String model) {
        api.registerDevice(deviceId, deviceName, iconUrl, uuid, appVersion, model, new ResultCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onFail(int code, String error) {
                addDeviceResult.setValue(Resource.error(null, code, error));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                addDeviceResult.setValue(Resource.success(response));
            }
        });
    }

    /**
     * With a non-null headImage, the image is uploaded first and the device is registered only
     * after the upload succeeds, using the uploaded image's address as the avatar. With no image,
     * registration runs at once with an empty avatar string.
     */
    public void addDevice(final String deviceId, final String deviceName, File headImage, final String uuid, final String appVersion, final String model) {
        if (headImage != null) {
            // 1、上传头像
            FileUploader.getInstance().uploadFile(headImage, new FileUploader.UploadCallback() {
                @Override
                public void onFailure(int code, String error) {
                    Logger.debug(TAG, "onFail: " + code + "/" + error);
                    // setValue is only allowed on the main thread, so postValue is used when the
                    // upload callback arrives on another thread. The message comes from
                    // ErrorMessages by code, not from the uploader's error string.
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        addDeviceResult.setValue(Resource.error(null, code, ErrorMessages.getErrorMessage(getApplication(), code)));
                    } else {
                        addDeviceResult.postValue(Resource.error(null, code, ErrorMessages.getErrorMessage(getApplication(), code)));
                    }
                }

                @Override
                public void onUploaded(String domain, String url) {
                    // The avatar address passed on is domain and url joined with no separator, so
                    // any slash must already be part of one of them.
                    Logger.debug(TAG, "onSuccess: domain: " + domain + ", key: " + url);
                    // 2、添加设备
                    sendAddDevice(deviceId, deviceName, domain + url, uuid, appVersion, model);
                }
            });
        } else {
            // 2、添加设备
            sendAddDevice(deviceId, deviceName, "", uuid, appVersion, model);
        }
    }

    /**
     * isPush is sent to the server as should_notify. The push title and description are translated
     * resource strings.
     */
    public void checkDeviceBound(String deviceId, boolean isPush) {
        String title = Translator.translate(getApplication().getString(R.string.device_unbind_push_title_authorization));
        String description = Translator.translate(getApplication().getString(R.string.device_unbind_push_title_des));
        api.sendBindPush(deviceId, isPush, title, description, new ResultCallback<CheckDeviceIsBindResponse>(CheckDeviceIsBindResponse.class) {
            // This overload does nothing. Only the three-argument onFail below publishes failures
            // to bindResult.
            @Override
            public void onFail(int code, String error) {

            }

            @Override
            public void onFail(CheckDeviceIsBindResponse baseResponse, int code, String error) {
                // The superclass handling runs first, then the error is published together with
                // the response object passed in, so observers can read it alongside the code.
                super.onFail(baseResponse, code, error);
                bindResult.setValue(Resource.error(baseResponse, code, error));
            }

            @Override
            public void onSuccess(CheckDeviceIsBindResponse response) {
                bindResult.setValue(Resource.success(response));
            }
        });
    }
}
