// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a decoded SVGA animation. Nothing is
// decoded here, so an entity carries no frames or images.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    SVGAVideoEntity() {
    }
}
