package com.qiyukf.basesdk.download;

/**
 * One wish to have the file at url saved at filePath; register it with
 * DownloadManager.addListener. All targets of a URL share one download (to the path of the
 * target that started it). The callbacks run on the download thread; after cancel() this target
 * hears nothing more.
 */
public abstract class DownloadTarget {
    private final String url;
    private final String filePath;
    private final long size;
    private volatile boolean cancelled;

    /** size: the expected length in bytes, used for progress when the server sends none (0 if unknown). */
    public DownloadTarget(String url, String filePath, long size) {
        this.url = url;
        this.filePath = filePath;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public abstract void onProgress(long current, long total);

    public abstract void onOK(String filePath);

    public abstract void onFail(String error);
}
