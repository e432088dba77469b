/*
 * Holds the LiveData the history screens observe and fills it from HistoryRecordRequest calls.
 * Each fetch method sends one request and, on reply, posts either a success Resource with the
 * event list or an error Resource with the code and message. Callers observe the matching getter
 * and call fetch as often as they need; each reply replaces the previous value.
 */
package com.syvazo.carego.module_main.model.history;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.syvazo.carego.module_base.network.callback.ResultCallback;
import com.syvazo.carego.module_base.network.model.Resource;
import com.syvazo.common.base.BaseViewModel;
import com.syvazo.common.util.Logger;
import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class HistoryMapViewModel extends BaseViewModel {
    private final static String TAG = HistoryMapViewModel.class.getSimpleName();

    /**
     * Filled by fetchHistory, which queries by device only.
     */
    private MutableLiveData<Resource<List<HistoryEventBean>>> historyLiveData;
    /**
     * Filled by fetchHistoryData, which queries one event's points; HistoryMapFragment observes
     * this one.
     */
    private MutableLiveData<Resource<List<HistoryEventBean>>> historyDataLiveData;
    private HistoryRecordRequest historyApi;

    public HistoryMapViewModel(Application app) {
        super(app);
        historyLiveData = new MutableLiveData<>();
        historyDataLiveData = new MutableLiveData<>();
        historyApi = new HistoryRecordRequest();
    }

    public MutableLiveData<Resource<List<HistoryEventBean>>> getHistoryLiveData() {
        return historyLiveData;
    }

    /**
     * Queries up to limit events for a device, starting at offset and bounded by until, and
     * publishes the response's events list.
     */
    public void fetchHistory(String device_id, int limit, int offset, long until) {
        historyApi.queryHistory(device_id, limit, offset, until, new ResultCallback(HistoryEventResponse.class) {

            @Override
            public void onSuccess(BaseResponse base) {
                HistoryEventResponse response = (HistoryEventResponse) base;
                historyLiveData.setValue(Resource.success(response.getEvents()));
            }

            @Override
            public void onFail(int code, String message) {
                historyLiveData.setValue(Resource.error(null, code, message));
                Logger.debug(TAG, "code:" + code + ",message:" + message);
            }
        });

    }

    /**
     * Queries one event's points with the paging, time bound and order flag given by the caller,
     * and publishes the response's history list.
     */
    public void fetchHistoryData(String device_id, String event_id, int limit, int offset, long until, boolean desc) {
        historyApi.queryHistoryByEvent(device_id, limit, offset, until, desc, event_id, new ResultCallback(HistoryEventDataResponse.class) {

            @Override
            public void onSuccess(BaseResponse base) {
                HistoryEventDataResponse response = (HistoryEventDataResponse) base;
                // setValue delivers right away to active observers, so each page reaches the
                // fragment's observer in turn; an inactive observer only sees the latest value.
                historyDataLiveData.setValue(Resource.success(response.getHistory()));
            }

            @Override
            public void onFail(int code, String message) {
                Logger.debug(TAG, "code:" + code + ",message:" + message);
                historyDataLiveData.setValue(Resource.error(null, code, message));
            }
        });


    }

    public MutableLiveData<Resource<List<HistoryEventBean>>> getHistoryDataLiveData() {
        return historyDataLiveData;
    }
}
