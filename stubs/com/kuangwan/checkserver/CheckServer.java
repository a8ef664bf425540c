// Stand-in for the channel's login check server (part of its sign-in service, not rebuilt here).
// It serves /sdk/v1/cp/check_user_login on 127.0.0.1 and answers "0" when the query's app id and
// sign match its own, "1" otherwise. The app reaches it through http.proxyHost / http.proxyPort.
// Start: java -cp target/classes com.kuangwan.checkserver.CheckServer PORT APP_ID APP_KEY
package com.kuangwan.checkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class CheckServer {
    private final HttpServer server;
    private final String appId;
    private final String appKey;

    /** Starts serving at once; port 0 takes a free port. */
    public CheckServer(int port, long appId, String appKey) throws IOException {
        this.appId = String.valueOf(appId);
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/v1/cp/check_user_login", this::check);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String expected = md5Hex("app=" + query.get("app") + "&token=" + query.get("token")
                + "&ts=" + query.get("ts") + "&uin=" + query.get("uin") + appKey);
        boolean valid = appId.equals(query.get("app")) && expected.equals(query.get("sign"));
        byte[] body = (valid ? "0" : "1").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        CheckServer server = new CheckServer(Integer.parseInt(args[0]), Long.parseLong(args[1]), args[2]);
        System.out.println("check server on 127.0.0.1:" + server.getPort());
    }
}
