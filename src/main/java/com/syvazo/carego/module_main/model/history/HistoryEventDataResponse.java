/*
 * Response wrapper that carries a list of history events in its history field and adds no other
 * data of its own.
 */
package com.syvazo.carego.module_main.model.history;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class HistoryEventDataResponse extends BaseResponse<HistoryEventDataResponse> {
    private List<HistoryEventBean> history;

    public List<HistoryEventBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryEventBean> history) {
        this.history = history;
    }
}
