package com.qiyukf.basesdk.download;

import java.util.List;

/**
 * Passes the events of the one download of a URL on to every DownloadTarget that listens to
 * that URL at the time of the event and is not cancelled.
 */
class DownloadCallbackImpl implements DownloadCallback {
    private final String url;
    private final String filePath;

    DownloadCallbackImpl(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** A copy of the listeners, so that they may leave while an event is being passed on. */
    private DownloadTarget[] targets() {
        List<DownloadTarget> list = DownloadManager.getInstance().getListeners(url);
        return list == null ? new DownloadTarget[0] : list.toArray(new DownloadTarget[0]);
    }

    @Override
    public void onProgress(long current, long total) {
        for (DownloadTarget t : targets()) {
            if (!t.isCancelled()) t.onProgress(current, total);
        }
    }

    @Override
    public void onOK() {
        for (DownloadTarget t : targets()) {
            if (!t.isCancelled()) t.onOK(filePath);
        }
    }

    @Override
    public void onFail(String error) {
        for (DownloadTarget t : targets()) {
            if (!t.isCancelled()) t.onFail(error);
        }
    }
}
