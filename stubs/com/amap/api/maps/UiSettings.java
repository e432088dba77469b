// Stand-in for AMap's UiSettings (see MapView): the stand-in draws no zoom buttons either way.
package com.amap.api.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
