/*
 * Receives location fixes as Gps values, or an error code and message on failure.
 */
package com.syvazo.carego.module_main.map.bean;

public interface ILocationUpdataCallBack {

    void onUpdata(Gps gps);

    void onFail(int errorCode, String msg);
}
