/*
 * Posts sound settings through AppSettingRepository and turns the reply into a Resource in
 * settingLiveData.
 */
package com.syvazo.carego.module_main.model.setting;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.http_lib.model.BaseResponse;

public class AppSettingViewModel extends BaseViewModel {

    /**
     * Written with setValue, so the callback has to arrive on the main thread; a later call
     * replaces the earlier result.
     */
    private MutableLiveData<Resource<BaseResponse>> settingLiveData = new MutableLiveData<>();

    private AppSettingRepository repository;


    public AppSettingViewModel(Application application) {
        super(application);
        repository = new AppSettingRepository();
    }

    public MutableLiveData<Resource<BaseResponse>> getSettingLiveData() {
        return settingLiveData;
    }

    public void updateSettings(int volume, boolean followMeOnSound, boolean followMeOffSound) {
        // Typed with BaseResponse.class, so onSuccess receives the plain base response and stores
        // it unchanged.
        repository.postSettings(volume, followMeOnSound, followMeOffSound, new ResultCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onFail(int errorCode, String errorDesc) {
                // Failure carries no data, only the error code and description.
                settingLiveData.setValue(Resource.error(null, errorCode, errorDesc));
            }

            @Override
            public void onSuccess(BaseResponse data) {
                settingLiveData.setValue(Resource.success(data));
            }
        });
    }
}
