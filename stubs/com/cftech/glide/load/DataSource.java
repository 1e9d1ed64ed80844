// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: where a loaded
// resource came from (same constants as com.bumptech.glide.load.DataSource).
package com.cftech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}
