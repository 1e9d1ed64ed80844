// Stand-in for the AWS SDK for Android (com.amazonaws): a region, known here by its name alone
// (the stand-in S3 has one endpoint, see AmazonS3Client).
package com.amazonaws.regions;

public final class Region {
    private final String name;

    Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
