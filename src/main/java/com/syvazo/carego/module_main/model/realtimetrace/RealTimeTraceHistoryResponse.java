/*
 * Response body for a trace history request, carrying the list of points.
 */
package com.syvazo.carego.module_main.model.realtimetrace;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

@Keep
public class RealTimeTraceHistoryResponse extends BaseResponse<RealTimeTraceHistoryResponse> {
    /**
     * Stays null when never set; the view model hands it to Resource.success as it is.
     */
    private List<RealTimeTraceHistory> history;

    public List<RealTimeTraceHistory> getHistory() {
        return history;
    }

    public void setHistory(List<RealTimeTraceHistory> history) {
        this.history = history;
    }
}
