/*
 * Throws an uncaught exception from a named worker thread and reads the crash log the application
 * writes under its files directory. The test expects the log to name the thread and give the
 * exception's class and message.
 */
package com.quatetix.box;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void uncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom from a worker");
        }, "worker-1");
        thread.start();
        // The uncaught handler runs on the dying thread before it ends, and join waits for that
        // end, so the log is complete before it is read.
        thread.join();
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "logs/app_crash_log.txt").toPath()));
        assertTrue(log, log.contains("Thread: worker-1"));
        assertTrue(log, log.contains("IllegalStateException: boom from a worker"));
    }
}
