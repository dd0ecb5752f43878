package com.calrovex.bytesofindia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/**
 * The news server's replacement for tests: started once per Robolectric sandbox on a free loopback
 * port, and named in the system property news.server before util.Constant reads it. Every test calls
 * start() first (in @Before), so that no test loads Constant before the address is set.
 */
public final class TestServer {
    private static NewsServer server;

    public static synchronized NewsServer start() {
        if (server == null) {
            try {
                server = new NewsServer(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.start();
            System.setProperty("news.server", "http://localhost:" + server.getPort() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds: the app's AsyncTasks work on background threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
