/*
 * Stand-in for the app's server (uploads part, J16/J31/J32) and for the S3 bucket its uploads go
 * to: pw/app/api/v4/getYunSavePath.json hands out the object keys to upload to and the bucket's
 * region, name and keys, the keys as AmazonS3Uploader.decrypt reads them (32 characters, then
 * Base64 of the key XORed with the app's key text); the stand-in AWS SDK (stubs/com/amazonaws)
 * PUTs each file to s3/BUCKET/KEY on this server, signed with those keys (see AmazonS3Client);
 * GET KEY (the app's resource host, resource_url, + "/" + KEY) serves the file back.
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
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInFiles {

    /** The key text AmazonS3Uploader.decrypt XORs the keys with. */
    private static final byte[] XOR_KEY = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "standin-uploads";
    private static final String REGION = "standin-1";

    private final SecureRandom random = new SecureRandom();
    private final String accessKey = "AKSTANDIN" + hex(8);
    private final String secretKey = hex(20);
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The data of getYunSavePath.json: num new object keys (without extension) under uploads/TYPE/UID/. */
    Map<String, Object> savePaths(int uid, String type, int num) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            paths.add("uploads/" + (type.isEmpty() ? "file" : type) + "/" + uid + "/" + hex(8));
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

    /** The bytes stored under the object key, null when none. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    /**
     * Answers a PUT to s3/BUCKET/KEY (stores the object when its signature checks) or a GET of a
     * stored KEY; false when the request is neither.
     */
    boolean serve(HttpExchange exchange, String path) throws IOException {
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method) && path.startsWith("s3/" + BUCKET + "/")) {
            String key = path.substring(("s3/" + BUCKET + "/").length());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String expected = "AWS " + accessKey + ":" + sign("PUT\n/" + BUCKET + "/" + key);
            String given = exchange.getRequestHeaders().getFirst("Authorization");
            if (given == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), given.getBytes(StandardCharsets.UTF_8))) {
                send(exchange, 403, "text/plain", "SignatureDoesNotMatch".getBytes(StandardCharsets.UTF_8));
                return true;
            }
            objects.put(key, body);
            send(exchange, 200, "text/plain", new byte[0]);
            return true;
        }
        byte[] object = "GET".equals(method) ? objects.get(path) : null;
        if (object == null) {
            return false;
        }
        send(exchange, 200, path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", object);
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

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
