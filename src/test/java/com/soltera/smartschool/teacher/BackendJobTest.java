package com.soltera.smartschool.teacher;

import org.junit.After;
import org.junit.Before;

import java.util.List;
import java.util.Map;

import backend.CampusBackend;

/** A job test against the backend stand-in: started before each test and stopped after it. */
public abstract class BackendJobTest {

    protected CampusBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = JobTestSupport.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The parameters of the last request the backend received on PATH. */
    protected Map<String, String> lastSent(String path) {
        List<Map<String, String>> got = backend.received(path);
        return got.get(got.size() - 1);
    }
}
