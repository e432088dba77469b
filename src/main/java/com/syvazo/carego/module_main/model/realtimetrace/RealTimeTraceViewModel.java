/*
 * Loads one page of a device's trace history through DeviceRepository and publishes it as a
 * Resource in historyLiveData. Success carries the history list; failure carries the error code
 * and text.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.carego.module_main.model.dashboard.DeviceRepository;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class RealTimeTraceViewModel extends BaseViewModel {
    /**
     * Filled with setValue, which LiveData allows only on the main thread, so the callback must be
     * delivered there.
     */
    private MutableLiveData<Resource<List<RealTimeTraceHistory>>> historyLiveData= new MutableLiveData<>();
    private DeviceRepository repository;

    public RealTimeTraceViewModel(Application application) {
        super(application);
        repository = new DeviceRepository();
    }

    public MutableLiveData<Resource<List<RealTimeTraceHistory>>> getHistoryLiveData() {
        return historyLiveData;
    }

    public void loadRealTimeTrace(String deviceId, int page, long time) {
        // The callback is raw and built with the response class. Each call overwrites the value,
        // so the response that arrives last wins.
        repository.fetchHistory(deviceId, page, time, new ResultCallback(RealTimeTraceHistoryResponse.class) {
            public void handleHistory(RealTimeTraceHistoryResponse result1) {
                historyLiveData.setValue(Resource.success(result1.getHistory()));
            }

            @Override
            public void onFail(int errorCode, String errorDesc) {
                // No data on failure, only the code and description.
                historyLiveData.setValue(Resource.error(null, errorCode, errorDesc));
            }

            @Override
            public void onSuccess(BaseResponse result) {
                // The callback is raw; its class argument makes the result this response type.
                handleHistory((RealTimeTraceHistoryResponse) result);
            }
        });
    }
}
