// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation.mix;

/**
 * A resource a video mixes into its frames.
 */
public class Resource {

    /** The kind of resource, e.g. "pic" for an image. */
    public String type;
}
