/*
 * Callback with a single onMapReady notification, registered through IMapProvider.setMapListener.
 */
package com.syvazo.carego.module_main.map.bean;

public interface IMapListener {

    void onMapReady();

}
