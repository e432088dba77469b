/*
 * Single-method callback through which a caller receives a Bitmap when onSnapshotReady fires.
 */
package com.syvazo.carego.module_main.map.bean;

import android.graphics.Bitmap;

public interface SnapshotReadyCallBack {
    public void onSnapshotReady(Bitmap bitmap);
}
