// Stand-in for the AWS SDK for Android (com.amazonaws): Amazon S3 can't be reached here, so the
// client sends its objects to the stand-in server's S3 endpoint, set by the system property
// chat.standin.s3Endpoint or else the environment variable CHAT_STANDIN_S3_ENDPOINT (e.g.
// http://127.0.0.1:PORT/s3); without one every request fails. putObject is
// PUT ENDPOINT/BUCKET/KEY with the file as its body, signed as
// "Authorization: AWS ACCESS_KEY:SIGNATURE", SIGNATURE being Base64(HMAC-SHA1(secret key,
// "PUT\n/BUCKET/KEY")).
package com.amazonaws.services.s3;

import android.util.Base64;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AmazonS3Client implements AmazonS3 {
    public static final String ENDPOINT_PROPERTY = "chat.standin.s3Endpoint";
    public static final String ENDPOINT_ENV = "CHAT_STANDIN_S3_ENDPOINT";

    private final BasicAWSCredentials credentials;
    private final Region region;

    public AmazonS3Client(BasicAWSCredentials credentials, Region region) {
        this.credentials = credentials;
        this.region = region;
    }

    @Override
    public void putObject(String bucketName, String key, File file, Progress progress) throws IOException {
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, System.getenv(ENDPOINT_ENV));
        if (endpoint == null || endpoint.isEmpty()) {
            throw new IOException("Unable to reach S3: no endpoint set (" + ENDPOINT_PROPERTY + ")");
        }
        // The region's name is never read: any non-null region sends the object to the one
        // configured endpoint, unlike the SDK, which derives the S3 endpoint from the region.
        if (region == null) {
            throw new IllegalArgumentException("No region");
        }
        String resource = "/" + bucketName + "/" + key;
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.replaceAll("/+$", "") + resource).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            // Unlike the SDK's signers, no date, content type or body hash enters the signed text,
            // so a given bucket and key always get the same signature.
            connection.setRequestProperty("Authorization", "AWS " + credentials.getAWSAccessKeyId() + ":" + sign("PUT\n" + resource));
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    sent += n;
                    progress.sent(sent, file.length());
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("S3 refused the object (status " + status + ")");
            }
        } finally {
            connection.disconnect();
        }
    }

    private String sign(String text) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(credentials.getAWSSecretKey().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
