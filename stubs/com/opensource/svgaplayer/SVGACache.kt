// Stand-in for SVGAPlayer (com.opensource.svgaplayer): where downloaded SVGA files are cached.
// Written in Kotlin because callers use it as a Kotlin object (`SVGACache` in Kotlin,
// `SVGACache.INSTANCE` in Java). Callers set the private `type` field by reflection; nothing is
// cached here.
package com.opensource.svgaplayer

object SVGACache {
    enum class Type {
        CACHE,
        FILE
    }

    private var type: Type = Type.CACHE
}
