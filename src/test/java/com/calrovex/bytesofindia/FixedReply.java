/*
 * Starts a JDK HttpServer on a free loopback port that answers every request with the current
 * reply string, and repoints Constant.BASE_URL at it. close restores the earlier base and stops
 * the server, so in try-with-resources the base comes back even when a test fails.
 */
package com.calrovex.bytesofindia;

import com.calrovex.bytesofindia.util.Constant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * For replies the server replacement never gives: a server that answers every request with the body
 * in reply, where Constant.BASE_URL points until close().
 */
final class FixedReply implements AutoCloseable {
    /**
     * volatile because the server's handler thread reads it and a test may change it.
     */
    volatile String reply;
    /**
     * Field initialisers run before the constructor body, so this captures BASE_URL before the
     * constructor overwrites it.
     */
    private final String base = Constant.BASE_URL;
    private final HttpServer server;

    FixedReply(String reply) throws IOException {
        this.reply = reply;
        // Port 0 lets the system choose a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before the reply is sent.
            exchange.getRequestBody().readAllBytes();
            byte[] body = this.reply.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which differs from the character count for
            // non-ASCII replies.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Constant.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        Constant.BASE_URL = base;
        server.stop(0);
    }
}
