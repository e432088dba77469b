package com.syvazo.carego;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;

/**
 * Robolectric plugin (META-INF/services): before each test's application starts, and so before
 * App reads ApiUrls, gives the run a free port for the backend stand-in as backend.url, unless
 * one is set. Tests of several runs on one machine then never reach another run's backend.
 */
public class BackendPort implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        port();
    }

    static int port() {
        if (System.getProperty("backend.url") == null) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("backend.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return URI.create(System.getProperty("backend.url")).getPort();
    }
}
