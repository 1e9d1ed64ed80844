// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation.inter;

import com.chat.animation.mix.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Supplies the images and texts that a video mixes into its frames. The stand-in player renders
 * no frames, so it never asks for them.
 */
public interface IFetchResource {

    /**
     * Hands back a Bitmap (or null) through result.
     */
    void fetchImage(Resource resource, Function1<Object, Unit> result);

    /**
     * Hands back a String (or null) through result.
     */
    void fetchText(Resource resource, Function1<Object, Unit> result);

    void releaseResource(List<Resource> releaseList);
}
