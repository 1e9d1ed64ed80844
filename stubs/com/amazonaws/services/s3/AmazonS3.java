// Stand-in for the AWS SDK for Android (com.amazonaws): the S3 client interface, with the one
// request the stand-in transfers make.
package com.amazonaws.services.s3;

import java.io.File;
import java.io.IOException;

public interface AmazonS3 {
    /** Called with the bytes sent so far and the file's length while the file goes up. */
    interface Progress {
        void sent(long bytesCurrent, long bytesTotal);
    }

    /** Stores the file as the object key of the bucket; IOException when S3 refuses or can't be reached. */
    void putObject(String bucketName, String key, File file, Progress progress) throws IOException;
}
