// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: the animation from
// the placeholder to a loaded resource. Not used here (targets get null).
package com.cftech.glide.request.transition;

public interface Transition<R> {
}
