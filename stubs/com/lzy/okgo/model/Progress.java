package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's transfer progress (com.lzy.okgo, not served).
 */
public class Progress {

    public String url;
    public String filePath;
    public long currentSize;
    /** -1 when the server sends no length. */
    public long totalSize;
    public float fraction;

    @Override
    public String toString() {
        return "Progress{url=" + url + ", filePath=" + filePath + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", fraction=" + fraction + "}";
    }
}
