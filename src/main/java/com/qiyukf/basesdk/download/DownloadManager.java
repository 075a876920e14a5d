/*
 * Deduplicates file downloads by URL: callers register DownloadTarget listeners, and the first
 * registration for a URL schedules a background DownloadRunnable on a shared executor. Two maps
 * guarded by one lock track the listeners per URL and the running DownloadWorker per URL. The
 * runnable registers its worker, performs the blocking request outside the lock, then clears both
 * entries. Removing the last listener of a URL, or calling cancelAll, cancels the request and
 * drops its entries. Threads waiting on a worker's monitor are notified when its download ends or
 * is cancelled.
 */
package com.qiyukf.basesdk.download;

import com.qiyukf.basesdk.concurrent.TaskExecutor;
import com.qiyukf.basesdk.log.Logger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object.
     */
    private static volatile DownloadManager instance;
    private Map<String, List<DownloadTarget>> listenersByUrl = new HashMap();
    /**
     * Guards both maps; each read or write of them happens while holding it.
     */
    private final Object lock = new Object();
    private TaskExecutor executor = new TaskExecutor("HttpDownloadManager", TaskExecutor.DEFAULT_CONFIG, true);
    private Map<String, DownloadWorker> tasks = new HashMap();

    /**
     * Returns the stored list itself, or null when no target is registered for the url.
     */
    final List<DownloadTarget> getListeners(String url) {
        List<DownloadTarget> list;
        synchronized (this.lock) {
            list = this.listenersByUrl.get(url);
        }
        return list;
    }

    final DownloadWorker getTask(String url) {
        DownloadWorker downloadWorker;
        synchronized (this.lock) {
            downloadWorker = this.tasks.get(url);
        }
        return downloadWorker;
    }

    /**
     * Caller must hold lock, as both callers do; cancels the running request if any and wakes its
     * waiters.
     */
    private void cancelTask(String url) {
        this.listenersByUrl.remove(url);
        DownloadWorker task = this.tasks.get(url);
        if (task != null) {
            task.request.cancel();
            this.tasks.remove(url);
            notifyWaiters(task);
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private DownloadManager() {
    }

    // Wakes up threads waiting on the worker
    private static void notifyWaiters(DownloadWorker task) {
        synchronized (task) {
            task.notifyAll();
        }
    }

    public final void addListener(DownloadTarget target) {
        String url = target.getUrl();
        DownloadWorker task = null;
        synchronized (this.lock) {
            List<DownloadTarget> listeners = this.listenersByUrl.get(url);
            if (listeners == null) {
                listeners = new LinkedList<>();
                this.listenersByUrl.put(url, listeners);
            }
            if (!listeners.contains(target)) {
                listeners.add(target);
            }
            task = this.tasks.get(url);
        }
        // Work is scheduled only when no worker exists yet; several calls before the runnable
        // starts may each queue one, but the later ones exit early in run.
        if (task == null) {
            String filePath = target.getFilePath();
            long size = target.getSize();
            this.executor.execute(new DownloadRunnable(url, filePath, size, new DownloadCallbackImpl(url, filePath)));
        }
    }

    public final void removeListener(DownloadTarget target) {
        synchronized (this.lock) {
            String url = target.getUrl();
            List<DownloadTarget> listeners = this.listenersByUrl.get(url);
            if (listeners != null) {
                // The target is cancelled only when its url still has a listener list; removing
                // the last one also stops the download.
                target.cancel();
                listeners.remove(target);
                if (listeners.size() == 0) {
                    cancelTask(url);
                }
            }
        }
    }

    public final void cancelAll() {
        synchronized (this.lock) {
            // Iterates over a copied key array because cancelTask removes entries from the map
            // during the loop.
            for (Object obj : this.listenersByUrl.keySet().toArray()) {
                List<DownloadTarget> listeners = this.listenersByUrl.get(obj);
                if (listeners != null) {
                    for (DownloadTarget target : listeners) {
                        target.cancel();
                    }
                }
                cancelTask((String) obj);
            }
        }
    }

    private final class DownloadRunnable implements Runnable {
        private DownloadCallback callback;
        private String fileName;
        private long length;
        private String url;

        public DownloadRunnable(String url, String fileName, long length, DownloadCallback callback) {
            this.url = url;
            this.fileName = fileName;
            this.length = length;
            this.callback = callback;
        }

        @Override
        public final void run() {
            try {
                DownloadWorker task;
                synchronized (DownloadManager.this.lock) {
                    // Skip when nobody listens any more or a download for this url is already running
                    if (!DownloadManager.this.listenersByUrl.containsKey(this.url) || DownloadManager.this.tasks.containsKey(this.url)) {
                        return;
                    }
                    task = new DownloadWorker(DownloadRequest.create());
                    DownloadManager.this.tasks.put(this.url, task);
                }
                DownloadRequest.Options options = new DownloadRequest.Options.Builder(this.url, this.fileName).setCallback(this.callback).setSize(this.length).build();
                try {
                    // Runs outside the lock so listener calls and cancelTask are not blocked for
                    // the whole download.
                    task.request.execute(options);
                } finally {
                    synchronized (DownloadManager.this.lock) {
                        DownloadWorker task2 = DownloadManager.this.getTask(this.url);
                        // Entries are cleared only if they still belong to this worker; after a
                        // cancel, a newer worker for the same url may have taken its place.
                        if (task2 == task) {
                            DownloadManager.this.tasks.remove(this.url);
                            DownloadManager.this.listenersByUrl.remove(this.url);
                        }
                    }
                    // Waiters are woken whether the download finished, failed or was cancelled.
                    DownloadManager.notifyWaiters(task);
                }
            } catch (Throwable th) {
                // Errors are logged and swallowed so nothing propagates out of run.
                Logger.log("RES", "Download exception: " + th);
            }
        }
    }
}
