// Stand-in for the AWS SDK for Android (com.amazonaws): runs uploads to S3 (the stand-in's, see
// AmazonS3Client) in the background, each watched by a TransferObserver: IN_PROGRESS
// with the bytes sent, then COMPLETED, or onError and FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private static final ExecutorService transfers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "TransferUtility");
        t.setDaemon(true);
        return t;
    });

    private final AmazonS3 s3;

    private TransferUtility(AmazonS3 s3) {
        this.s3 = s3;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private AmazonS3 s3;

        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3 s3) {
            this.s3 = s3;
            return this;
        }

        public TransferUtility build() {
            if (s3 == null) {
                throw new IllegalArgumentException("AmazonS3 client is required please set using .s3Client(yourClient)");
            }
            return new TransferUtility(s3);
        }
    }

    /** Starts uploading the file as the object key of the bucket. */
    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        transfers.execute(() -> {
            try {
                observer.changed(TransferState.IN_PROGRESS);
                s3.putObject(bucket, key, file, observer::progressed);
                observer.changed(TransferState.COMPLETED);
            } catch (Exception e) {
                observer.failed(e);
            }
        });
        return observer;
    }
}
