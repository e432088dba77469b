/*
 * Sends device edits through DeviceRepository and publishes each outcome as a Resource on LiveData
 * for the UI to observe. modifyDeviceInfo may first upload an image with FileUploader. It then
 * passes the uploaded reference, or an empty string, to sendModifyRequest. On success,
 * sendModifyRequest also updates the current device in DeviceManager before publishing.
 */
package com.syvazo.carego.module_main.model.device;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.module.device.DeviceManager;
import com.syvazo.carego.module_base.network.ErrorMessages;
import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_base.upload.FileUploader;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.io.File;

/**
 * Drives device edits. Image and name updates report through modifyResult, and the away-remind
 * sound reports through soundResult.
 */
public class MainDeviceViewModel extends BaseViewModel {
    private MutableLiveData<Resource<BaseResponse>> modifyResult = new MutableLiveData<>();
    private MutableLiveData<Resource<BaseResponse>> soundResult = new MutableLiveData<>();
    private DeviceRepository deviceRepository;

    public MainDeviceViewModel(Application application) {
        super(application);
        deviceRepository = new DeviceRepository();
    }

    public MutableLiveData<Resource<BaseResponse>> getModifyResult() {
        return modifyResult;
    }

    public MutableLiveData<Resource<BaseResponse>> getSoundResult() {
        return soundResult;
    }

    /**
     * Unlike modifyDeviceInfo, this publishes no loading state and does not change
     * DeviceVolumeManager's stored flag. An empty id fails at once with error code 0 and the
     * message for that code.
     */
    public void updateAwayRemindSound(String deviceId, boolean open) {
        if (TextUtils.isEmpty(deviceId)) {
            // setValue is only valid on the main thread, so this method must be called there.
            soundResult.setValue(Resource.error(null, 0, ErrorMessages.getErrorMessage(getApplication(),0)));
            return;
        }
        // Both callbacks use setValue, which LiveData accepts only on the main thread.
        deviceRepository.setAwayRemindSound(deviceId, open, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                soundResult.setValue(Resource.error(null, errorCode, errorMsg));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                soundResult.setValue(Resource.success(response));
            }
        });
    }

    public void modifyDeviceInfo(String deviceId, String name, File imageFile) {
        // Loading is published before any work, so observers see it even when the upload fails
        // straight away.
        modifyResult.setValue(Resource.loading(null));
        if (imageFile != null) {
            FileUploader.getInstance().uploadFile(imageFile, new FileUploader.UploadCallback() {
                @Override
                public void onFailure(int errorCode, String message) {
                    Logger.error(TAG, "modifyDeviceInfo upload file error: " + errorCode + "/" + message);
                    //handle error
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        modifyResult.setValue(Resource.error(null, errorCode, ErrorMessages.getErrorMessage(getApplication(),errorCode)));
                    } else {
                        modifyResult.postValue(Resource.error(null, errorCode, ErrorMessages.getErrorMessage(getApplication(),errorCode)));
                    }
                }

                @Override
                public void onUploaded(String prefix, String key) {
                    Logger.debug(TAG, "modifyDeviceInfo upload file success key: " + key);
                    // The image reference is prefix plus key. For example, prefix "img/" and key
                    // "a.png" give "img/a.png".
                    sendModifyRequest(deviceId, name, prefix + key);
                }
            });
        } else {
            // An empty image string is what sendModifyRequest reads as no new image.
            sendModifyRequest(deviceId, name, "");
        }
    }

    /**
     * Shared last step for both paths, where image is either an uploaded reference or empty.
     */
    private void sendModifyRequest(String deviceId, String name, String image) {
        deviceRepository.updateDeviceInfo(deviceId, name, image, new ResultCallback<BaseResponse>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                modifyResult.setValue(Resource.error(null, errorCode, errorMsg));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // With an image, only the local device avatar is refreshed. The name is refreshed
                // locally only when no image was sent.
                if (!TextUtils.isEmpty(image)) {
                    DeviceManager.getInstance().updateCurrentDeviceAvatar(image);
                } else {
                    DeviceManager.getInstance().updateCurrentDeviceName(name);
                }
                modifyResult.setValue(Resource.success(response));
            }
        });
    }
}
