package com.qiyukf.basesdk.download;

/**
 * Events of one download, called on the thread that downloads. After onOK or onFail nothing
 * more is reported; a cancelled download reports nothing more.
 */
public interface DownloadCallback {

    /** total is the expected length in bytes, or 0 when unknown. */
    void onProgress(long current, long total);

    /** The whole file is at its path. */
    void onOK();

    void onFail(String error);
}
