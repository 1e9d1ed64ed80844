/*
 * Points each IStyleable getter at its slot in R.styleable.ShapeRelativeLayout, so code reading
 * shape attributes through the interface needs no knowledge of which view it styles. The returned
 * numbers are positions within that one array; used with a TypedArray from another styleable they
 * would name different attributes.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

class ShapeRelativeLayoutStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeRelativeLayout_sv_shape

    override fun getStartColor() = R.styleable.ShapeRelativeLayout_sv_startColor

    override fun getEndColor() = R.styleable.ShapeRelativeLayout_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeRelativeLayout_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeRelativeLayout_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeRelativeLayout_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeRelativeLayout_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeRelativeLayout_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeRelativeLayout_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeRelativeLayout_sv_radius

    override fun getDashWidth() = R.styleable.ShapeRelativeLayout_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeRelativeLayout_sv_dashGap

    /**
     * The four corner radii are separate indices from the single radius above, so each corner can
     * be read on its own.
     */
    override fun getTopLeftRadius() = R.styleable.ShapeRelativeLayout_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeRelativeLayout_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeRelativeLayout_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeRelativeLayout_sv_bottomRightRadius

    override fun getStartSelectColor() = R.styleable.ShapeRelativeLayout_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeRelativeLayout_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeRelativeLayout_sv_centerSelectColor

    /**
     * Returns 0 here, as do the selector, stroke select and text color getters below; the radio
     * button class is the one that gives them real indices.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    override fun getOrientation() = R.styleable.ShapeRelativeLayout_sv_orientation

    override fun getTextNormalColor() = 0

}
