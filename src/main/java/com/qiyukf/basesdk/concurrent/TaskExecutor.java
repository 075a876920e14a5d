package com.qiyukf.basesdk.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named thread pool. Tasks queue without bound and run on up to config.threads threads named
 * "name#n"; idle threads end after config.keepAliveMs.
 */
public class TaskExecutor {
    public static final Config DEFAULT_CONFIG = new Config(3, 60_000);

    public static class Config {
        final int threads;
        final long keepAliveMs;

        public Config(int threads, long keepAliveMs) {
            this.threads = threads;
            this.keepAliveMs = keepAliveMs;
        }
    }

    private final ThreadPoolExecutor pool;

    /** daemon: whether the pool's threads let the process end while they still run. */
    public TaskExecutor(final String name, Config config, final boolean daemon) {
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name + "#" + count.incrementAndGet());
                t.setDaemon(daemon);
                return t;
            }
        };
        pool = new ThreadPoolExecutor(config.threads, config.threads, config.keepAliveMs,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), factory);
        pool.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
