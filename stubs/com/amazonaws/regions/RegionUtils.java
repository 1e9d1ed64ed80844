// Stand-in for the AWS SDK for Android (com.amazonaws): looks a region up by its name; every
// name names a region of the stand-in S3, null names none.
package com.amazonaws.regions;

public final class RegionUtils {
    private RegionUtils() {
    }

    public static Region getRegion(String regionName) {
        return regionName == null || regionName.isEmpty() ? null : new Region(regionName);
    }
}
