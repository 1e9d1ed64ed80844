// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: told how a load
// ended. Return true to say the result was handled (Glide then leaves the target alone).
package com.cftech.glide.request;

import com.cftech.glide.load.DataSource;
import com.cftech.glide.load.engine.GlideException;
import com.cftech.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
                            boolean isFirstResource);
}
