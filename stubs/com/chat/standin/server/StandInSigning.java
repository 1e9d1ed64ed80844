/*
 * Stand-in for the app's server (request check part): checks the signature and auth headers each
 * request carries, computed as com.chat.base.net.utils.HeaderUtils computes them, with the keys
 * shared with the stand-in JNI library (stubs/native/native_minting.c):
 *   signature key: system property chat.standin.signatureKey, else environment
 *                  CHAT_STANDIN_SIGNATURE_KEY, else "standin-signature-key"
 *   auth key:      system property chat.standin.authKey, else environment CHAT_STANDIN_AUTH_KEY,
 *                  else "standin-auth-key"
 */
package com.chat.standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInSigning {

    public static final String SIGNATURE_KEY_PROPERTY = "chat.standin.signatureKey";
    public static final String SIGNATURE_KEY_ENV = "CHAT_STANDIN_SIGNATURE_KEY";
    public static final String AUTH_KEY_PROPERTY = "chat.standin.authKey";
    public static final String AUTH_KEY_ENV = "CHAT_STANDIN_AUTH_KEY";

    private final String signatureKey;
    private final String authKey;

    public StandInSigning(String signatureKey, String authKey) {
        this.signatureKey = signatureKey;
        this.authKey = authKey;
    }

    /** The keys from the shared settings, looked up as the JNI stand-in looks them up. */
    public static StandInSigning fromSettings() {
        return new StandInSigning(setting(SIGNATURE_KEY_PROPERTY, SIGNATURE_KEY_ENV, "standin-signature-key"),
                setting(AUTH_KEY_PROPERTY, AUTH_KEY_ENV, "standin-auth-key"));
    }

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property);
        if (value == null) {
            value = System.getenv(variable);
        }
        return value != null ? value : fallback;
    }

    public String signatureKey() {
        return signatureKey;
    }

    public String authKey() {
        return authKey;
    }

    /** Header lookup by name (case-insensitive on the caller's side). */
    public interface Headers {
        String get(String name);
    }

    /**
     * Null when the headers are good; otherwise what is wrong. signature = Base64(HMAC-SHA1(
     * Uri.encode("appid=..&deviceid=..&nonce=..&timestamp=..&versions=.."), signature key));
     * auth = MD5(deviceid + from + time + auth key), hex.
     */
    public String check(Headers headers) {
        String signature = headers.get("signature");
        if (signature == null || signature.isEmpty()) {
            return "missing signature";
        }
        String signed = "appid=" + value(headers, "appid")
                + "&deviceid=" + value(headers, "deviceid")
                + "&nonce=" + value(headers, "nonce")
                + "&timestamp=" + value(headers, "timestamp")
                + "&versions=" + value(headers, "versions");
        if (!signature.equals(hmacSha1(uriEncode(signed), signatureKey))) {
            return "bad signature";
        }
        String auth = headers.get("auth");
        if (auth == null || auth.isEmpty()) {
            return "missing auth";
        }
        String expected = md5Hex(value(headers, "deviceid") + value(headers, "from") + value(headers, "time") + authKey);
        if (!auth.equalsIgnoreCase(expected)) {
            return "bad auth";
        }
        return null;
    }

    private static String value(Headers headers, String name) {
        String v = headers.get(name);
        return v == null ? "" : v;
    }

    /** The signature of the app's signed string under key (what HeaderUtils sends). */
    public static String hmacSha1(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Percent-encodes as android.net.Uri.encode(s, "UTF-8") does: letters, digits and _-!.~'()*
     * stay, every other character becomes %XX of its UTF-8 bytes (upper-case hex).
     */
    public static String uriEncode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "_-!.~'()*".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append('%').append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
