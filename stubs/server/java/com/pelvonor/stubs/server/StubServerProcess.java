// Test helper for the replacement server (stand-in, stubs/server): runs it in a JVM of its own, so its
// network libraries stay out of Robolectric's class loader.
package com.pelvonor.stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@code StubServerProcess.shared()} starts the server once per test JVM, on free ports, and stops it
 * when the JVM exits. The ports are kept in system properties, so every class loader (each Robolectric
 * sandbox has its own) gets the same server.
 */
public final class StubServerProcess {
    private static final String HTTP_PROPERTY = "stub.server.http.port";
    private static final String MQTT_PROPERTY = "stub.server.mqtt.port";
    private static final Pattern READY = Pattern.compile("STUB-SERVER http=(\\d+) mqtt=(\\d+)");

    private final Process process;
    private final int httpPort;
    private final int mqttPort;

    private StubServerProcess(Process process, int httpPort, int mqttPort) {
        this.process = process;
        this.httpPort = httpPort;
        this.mqttPort = mqttPort;
    }

    public static StubServerProcess shared() {
        synchronized (System.class) {
            String http = System.getProperty(HTTP_PROPERTY);
            String mqtt = System.getProperty(MQTT_PROPERTY);
            if (http != null && mqtt != null) {
                return new StubServerProcess(null, Integer.parseInt(http), Integer.parseInt(mqtt));
            }
            StubServerProcess started = start();
            Runtime.getRuntime().addShutdownHook(new Thread(started::stop));
            System.setProperty(HTTP_PROPERTY, String.valueOf(started.httpPort));
            System.setProperty(MQTT_PROPERTY, String.valueOf(started.mqttPort));
            return started;
        }
    }

    /** A server of its own, with fresh data; the caller stops it. */
    public static StubServerProcess start() {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder builder = new ProcessBuilder(java, "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), StubServer.class.getName(),
                "--port", "0", "--mqtt-port", "0").redirectErrorStream(true);
        try {
            Process process = builder.start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder seen = new StringBuilder();
            String line;
            while ((line = out.readLine()) != null) {
                Matcher ready = READY.matcher(line);
                if (ready.find()) {
                    Thread drain = new Thread(() -> drain(out), "stub-server-output");
                    drain.setDaemon(true);
                    drain.start();
                    return new StubServerProcess(process, Integer.parseInt(ready.group(1)), Integer.parseInt(ready.group(2)));
                }
                seen.append(line).append('\n');
            }
            process.waitFor(5, TimeUnit.SECONDS);
            throw new IllegalStateException("the replacement server did not start:\n" + seen);
        } catch (IOException e) {
            throw new IllegalStateException("the replacement server did not start", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted while starting the replacement server", e);
        }
    }

    private static void drain(BufferedReader out) {
        try {
            String line;
            while ((line = out.readLine()) != null) System.out.println("[stub-server] " + line);
        } catch (IOException ignored) {
            // the process ended
        }
    }

    /** The API and asset host, e.g. "http://127.0.0.1:40123/". */
    public String apiHost() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public int httpPort() {
        return httpPort;
    }

    public int mqttPort() {
        return mqttPort;
    }

    public void stop() {
        if (process != null) process.destroy();
    }
}
