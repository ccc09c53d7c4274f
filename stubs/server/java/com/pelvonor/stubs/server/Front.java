// Part of the replacement for the app's own HTTP API server (stand-in, stubs/server): the port the app
// talks to. The app's Volley URLs carry characters a URI may not hold as they stand ("|", spaces,
// quotes, "#"); the JDK's HttpServer refuses those, so each connection's request line is %-encoded here
// and the connection is passed on to the HttpServer, one request per connection.
package com.pelvonor.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Front {
    private static final String ALLOWED =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?@!$&'()*+,;=";

    private final ServerSocket socket;
    private final int backendPort;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub-server-front");
        thread.setDaemon(true);
        return thread;
    });

    Front(int port, int backendPort) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.backendPort = backendPort;
        pool.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
        pool.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> pass(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pass(Socket client) {
        try (Socket c = client; Socket backend = new Socket(InetAddress.getLoopbackAddress(), backendPort)) {
            InputStream in = c.getInputStream();
            OutputStream toBackend = backend.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            String[] parts = line.split(" ", 3);
            if (parts.length == 3) line = parts[0] + " " + encode(oneSlash(parts[1])) + " " + parts[2];
            StringBuilder head = new StringBuilder(line).append("\r\n");
            for (String header; (header = readLine(in)) != null && !header.isEmpty(); ) {
                if (!header.toLowerCase().startsWith("connection:")) head.append(header).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            toBackend.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            toBackend.flush();
            pool.execute(() -> {
                try {
                    in.transferTo(toBackend);
                } catch (IOException ignored) {
                    // the exchange is over
                }
            });
            backend.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // the client or the server went away
        }
    }

    /** A header line in ISO-8859-1 (bytes kept as they are), without its CRLF; null at the end. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            if (b != '\r') line.write(b);
        }
        if (b == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** "//user//info?.." becomes "/user/info?..": a leading "//" would be read as a host. */
    static String oneSlash(String target) {
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        return path.replaceAll("/+", "/") + (query < 0 ? "" : target.substring(query));
    }

    /** %-encodes every byte a URI may not hold; a "%" starting a valid escape stays. */
    static String encode(String target) {
        StringBuilder out = new StringBuilder();
        byte[] bytes = target.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            char ch = (char) (bytes[i] & 0xff);
            boolean escape = ch == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
            if (ALLOWED.indexOf(ch) >= 0 || escape) out.append(ch);
            else out.append(String.format("%%%02X", (int) ch));
        }
        return out.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit((char) b, 16) >= 0;
    }
}
