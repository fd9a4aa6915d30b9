/*
 * Base class of the app's Robolectric tests. It starts ApiServer once and lets tests pump the main
 * looper, so OkGo's callbacks run inside the test.
 */
package com.jaldatra.fitbutler;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs the app under Robolectric against the API stand-in on 127.0.0.1, started once. */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalServer {
    private static Object server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static field outlives each test class, so later classes reuse the running server.
        if (server == null) server = ApiServer.start();
    }

    /** Lets the main looper run the answers' callbacks until done holds, five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep followed by a looper idle. When time runs out it
        // returns without failing, and the caller's assertions report the problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
