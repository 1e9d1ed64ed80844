// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: what a load delivers
// its resource to.
package com.cftech.glide.request.target;

public interface Target<R> {
}
