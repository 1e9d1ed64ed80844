// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation;

/**
 * The animation's description: output size, frame count and frame rate. Read from the video's
 * "vapc" box, or, for version-1 videos without one, from the video's own metadata.
 */
public class AnimConfig {

    /** Output width of the animation in pixels. */
    public int width;

    /** Output height of the animation in pixels. */
    public int height;

    public int totalFrames;

    public int fps;
}
