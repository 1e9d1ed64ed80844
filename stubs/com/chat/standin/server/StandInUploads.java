/*
 * Stand-in for the app's server (uploads part) and for the S3 bucket its uploads go
 * to: pw/app/api/v4/getYunSavePath.json hands out the object keys to upload to (files/uploads/...)
 * and the bucket's region, name and keys, the keys as AmazonS3Uploader.decrypt reads them (32
 * characters, then Base64 of the key XORed with the app's key text); the stand-in AWS SDK
 * (stubs/com/amazonaws) PUTs each file to s3/BUCKET/KEY on this server, signed with those keys
 * (see AmazonS3Client); the file is then one of the store's static files, so GET KEY (the app's
 * resource host, resource_url, + "/" + KEY) serves it back.
 */
package com.chat.standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class StandInUploads {

    /** The key text AmazonS3Uploader.decrypt XORs the keys with. */
    private static final byte[] XOR_KEY = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "standin-uploads";
    private static final String REGION = "standin-1";
    /** Where the store's static files are served. */
    private static final String FILES = StandInServer.FILES;

    private final StandInStore store;
    private final SecureRandom random = new SecureRandom();
    private final String accessKey = "AKSTANDIN" + hex(8);
    private final String secretKey = hex(20);

    StandInUploads(StandInStore store) {
        this.store = store;
    }

    /** The data of getYunSavePath.json: num new object keys (without extension) under files/uploads/TYPE/UID/. */
    Map<String, Object> savePaths(int uid, String type, int num) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            paths.add(FILES + "uploads/" + (type.isEmpty() ? "file" : type) + "/" + uid + "/" + hex(8));
        }
        Map<String, Object> aws = new LinkedHashMap<>();
        aws.put("access_key", hex(16) + encrypt(accessKey));
        aws.put("secret_key", hex(16) + encrypt(secretKey));
        aws.put("region", REGION);
        aws.put("region_int", "");
        aws.put("bucket", BUCKET);
        Map<String, Object> yun = new LinkedHashMap<>();
        yun.put("bname", "");
        yun.put("endp", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("save_path", paths);
        data.put("yun", yun);
        data.put("aws", aws);
        return data;
    }

    /**
     * Answers a PUT to s3/BUCKET/files/KEY: stores the object as the static file KEY when its
     * signature checks (403 otherwise); false when the request is no such PUT.
     */
    boolean put(HttpExchange exchange, String path) throws IOException {
        String prefix = "s3/" + BUCKET + "/";
        if (!"PUT".equals(exchange.getRequestMethod()) || !path.startsWith(prefix)) {
            return false;
        }
        String key = path.substring(prefix.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String expected = "AWS " + accessKey + ":" + sign("PUT\n/" + BUCKET + "/" + key);
        String given = exchange.getRequestHeaders().getFirst("Authorization");
        if (!key.startsWith(FILES) || given == null
                || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
            send(exchange, 403, "AccessDenied".getBytes(StandardCharsets.UTF_8));
            return true;
        }
        store.putFile(key.substring(FILES.length()), body);
        send(exchange, 200, new byte[0]);
        return true;
    }

    private String encrypt(String key) {
        byte[] data = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= XOR_KEY[i % XOR_KEY.length];
        }
        return Base64.getEncoder().encodeToString(data);
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
