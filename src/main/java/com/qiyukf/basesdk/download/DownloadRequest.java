/*
 * Downloads one URL to a file on the caller's thread and reports progress, success or failure
 * through the callback in Options. cancel() may be called from another thread: it sets a volatile
 * flag that the copy loop checks between reads, and it disconnects the live connection so a
 * blocked read ends. Bytes go to a ".tmp" sibling, and that file is moved over the target only
 * after a complete transfer.
 */
package com.qiyukf.basesdk.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one file over HTTP(S) with a GET. The body is written to "path.tmp" and renamed to the
 * path only when complete, so the path never holds a partial file.
 */
public class DownloadRequest {
    /**
     * Once set, it is never cleared, so an instance can download only until it is cancelled.
     */
    private volatile boolean cancelled;
    /**
     * Published for cancel(), which may run on another thread, so that it can disconnect the
     * connection.
     */
    private volatile HttpURLConnection connection;

    public static DownloadRequest create() {
        return new DownloadRequest();
    }

    /** Stops a running download (its partial file is removed) or one not started yet. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /** Downloads on the calling thread and returns when done, failed or cancelled. */
    public void execute(Options options) {
        DownloadCallback callback = options.callback;
        File target = new File(options.filePath);
        File tmp = new File(options.filePath + ".tmp");
        try {
            // A request cancelled before it starts returns without any callback.
            if (cancelled) return;
            HttpURLConnection c = (HttpURLConnection) new URL(options.url).openConnection();
            connection = c;
            c.setConnectTimeout(15_000);
            c.setReadTimeout(30_000);
            int code = c.getResponseCode();
            // Any status other than 200 is reported as a failure, including other 2xx codes and
            // redirects that were not followed.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onFail("HTTP " + code);
                return;
            }
            long length = c.getContentLength();
            // Uses the server's Content-Length when it is positive, else the caller's size floored
            // at 0; for example, a header of -1 with size 5000 reports progress out of 5000.
            long total = length > 0 ? length : Math.max(0, options.size);
            File dir = target.getAbsoluteFile().getParentFile();
            // Creates missing parent folders, so the tmp file can be opened.
            if (dir != null) dir.mkdirs();
            long done = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                // Checks cancellation before each read; progress is reported after every chunk of
                // up to 8192 bytes.
                while (!cancelled && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    callback.onProgress(done, total);
                }
            }
            // A cancelled download only deletes its partial file and reports nothing.
            if (cancelled) {
                tmp.delete();
            } else if (length > 0 && done != length) {
                tmp.delete();
                callback.onFail("incomplete: " + done + " of " + length + " bytes");
            } else if ((target.exists() && !target.delete()) || !tmp.renameTo(target)) {
                tmp.delete();
                callback.onFail("cannot write " + target);
            } else {
                callback.onOK();
            }
        } catch (IOException e) {
            tmp.delete();
            // Disconnecting from cancel() usually ends the read with an IOException; a cancelled
            // request swallows it silently.
            if (!cancelled) callback.onFail(e.toString());
        } finally {
            HttpURLConnection c = connection;
            if (c != null) c.disconnect();
        }
    }

    /**
     * Immutable settings for one execute() call, made only through Builder; size stays 0 unless
     * setSize is called.
     */
    public static class Options {
        final String url;
        final String filePath;
        final DownloadCallback callback;
        final long size;

        private Options(Builder b) {
            url = b.url;
            filePath = b.filePath;
            callback = b.callback;
            size = b.size;
        }

        public static class Builder {
            private final String url;
            private final String filePath;
            private DownloadCallback callback;
            private long size;

            public Builder(String url, String filePath) {
                this.url = url;
                this.filePath = filePath;
            }

            public Builder setCallback(DownloadCallback callback) {
                this.callback = callback;
                return this;
            }

            public Builder setSize(long size) {
                this.size = size;
                return this;
            }

            public Options build() {
                return new Options(this);
            }
        }
    }
}
