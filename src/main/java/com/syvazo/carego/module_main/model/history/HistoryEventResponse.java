/*
 * Response wrapper that carries a list of history events in its events field and adds no other
 * data of its own.
 */
package com.syvazo.carego.module_main.model.history;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

public class HistoryEventResponse extends BaseResponse<HistoryEventResponse> {
    private List<HistoryEventBean> events;

    public List<HistoryEventBean> getEvents() {
        return events;
    }

    public void setEvents(List<HistoryEventBean> events) {
        this.events = events;
    }
}
