// Stand-in for AMap's UiSettings (see MapView): the stand-in draws no zoom buttons either way.
package com.amap.api.maps;

public final class UiSettings {
    private boolean zoomControls = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
