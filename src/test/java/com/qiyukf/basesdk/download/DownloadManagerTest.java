/*
 * Drives the DownloadManager singleton against a loopback MockWebServer that is started and shut
 * down around each test. Each test enqueues one response and registers a Target with addListener,
 * which is all that happens before the download runs. It then waits up to ten seconds on the
 * Target's latch, which onOK or onFail releases. The success case compares the written bytes, the
 * last progress values and the absence of a ".tmp" sibling; the 404 case checks the error text and
 * that no file exists.
 */
package com.qiyukf.basesdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

public class DownloadManagerTest {
    /**
     * Gives each test a fresh directory, deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; server.url then builds URLs on it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /** Records the events and counts down when the download ends. */
    static class Target extends DownloadTarget {
        /**
         * Released by the first onOK or onFail, so await returns as soon as the download ends
         * either way.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written by the download's callbacks and read by the test thread after await.
         */
        volatile long lastCurrent, lastTotal;
        volatile String okPath, error;

        Target(String url, String path) {
            super(url, path, 0);
        }

        @Override
        public void onProgress(long current, long total) {
            lastCurrent = current;
            lastTotal = total;
        }

        @Override
        public void onOK(String filePath) {
            okPath = filePath;
            done.countDown();
        }

        @Override
        public void onFail(String error) {
            this.error = error;
            done.countDown();
        }
    }

    @Test
    public void downloadWritesTheServedFileAndReportsProgress() throws Exception {
        byte[] body = new byte[100_000];
        // Seed 1 makes every run serve the same 100,000 bytes.
        new Random(1).nextBytes(body);
        server.enqueue(new MockResponse().setBody(new Buffer().write(body)));
        // The "apk" folder does not exist yet, so passing requires the download to create it.
        File file = new File(tmp.getRoot(), "apk/app.apk");
        Target target = new Target(server.url("/app.apk").toString(), file.getPath());

        DownloadManager.getInstance().addListener(target);

        assertTrue(target.done.await(10, TimeUnit.SECONDS));
        assertEquals(null, target.error);
        assertEquals(file.getPath(), target.okPath);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // The final progress report must show current and total both at 100,000, the full body
        // length.
        assertEquals(body.length, target.lastCurrent);
        assertEquals(body.length, target.lastTotal);
        assertFalse(new File(file.getPath() + ".tmp").exists());
    }

    @Test
    public void httpErrorFailsAndLeavesNoFile() throws Exception {
        // One 404 response with an empty body.
        server.enqueue(new MockResponse().setResponseCode(404));
        File file = new File(tmp.getRoot(), "missing.apk");
        Target target = new Target(server.url("/missing.apk").toString(), file.getPath());

        DownloadManager.getInstance().addListener(target);

        assertTrue(target.done.await(10, TimeUnit.SECONDS));
        assertEquals("HTTP 404", target.error);
        assertFalse(file.exists());
    }
}
