package com.qiyukf.basesdk.download;

/**
 * The running download of one URL; DownloadManager wakes threads waiting on it when it ends.
 */
class DownloadWorker {
    final DownloadRequest request;

    DownloadWorker(DownloadRequest request) {
        this.request = request;
    }
}
