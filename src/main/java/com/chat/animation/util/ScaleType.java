// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation.util;

/**
 * How the animation is fitted into the view.
 */
public enum ScaleType {
    /** Stretched to fill the view. */
    FIT_XY,
    /** Whole animation shown, aspect ratio kept. */
    FIT_CENTER,
    /** View filled, aspect ratio kept, overflow cropped. */
    CENTER_CROP
}
