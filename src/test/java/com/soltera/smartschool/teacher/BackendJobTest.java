package com.soltera.smartschool.teacher;

import org.junit.After;
import org.junit.Before;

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
}
