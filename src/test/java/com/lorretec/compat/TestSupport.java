package com.lorretec.compat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.ConfigManager;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/**
 * Test helper: the stub API server on a free port of this machine, with the app's base URL
 * setting pointed at it, and waiting on the main looper for answers.
 */
public final class TestSupport {

    public static StubServer server;

    private TestSupport() {
    }

    /** Starts the stub server once and points the base URL setting at it. */
    public static void serverUp() {
        if (server == null) {
            try {
                server = StubServer.start(0, "stubs/server/data");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** Points the base URL setting at a port of this machine where no server listens. */
    public static void serverDown() {
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    /** A device the server has not seen, with the config loaded for it. */
    public static void newDevice() {
        serverUp();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        ConfigManager.instance = null;
        ConfigManager.getInstance().load();
        waitFor(() -> ConfigManager.getInstance().getUserInfo().getUserid() != null);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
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
