/*
 * Supplies the attribute indices of R.styleable.ShapeImageView through the IStyleable contract, so
 * code written against that interface can read this view's shape, gradient, stroke and corner
 * settings from a TypedArray. Each index is only meaningful against a TypedArray obtained with
 * that same array, since every R.styleable array numbers its own attributes.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

class ShapeImageViewStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeImageView_sv_shape

    override fun getStartColor() = R.styleable.ShapeImageView_sv_startColor

    override fun getEndColor() = R.styleable.ShapeImageView_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeImageView_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeImageView_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeImageView_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeImageView_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeImageView_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeImageView_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeImageView_sv_radius

    override fun getDashWidth() = R.styleable.ShapeImageView_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeImageView_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeImageView_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeImageView_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeImageView_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeImageView_sv_bottomRightRadius

    /**
     * The gradient select colors are bound here, but the solid and stroke select colors, the
     * selector switch and both text colors below return the literal 0 instead of an R.styleable
     * index.
     */
    override fun getStartSelectColor() = R.styleable.ShapeImageView_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeImageView_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeImageView_sv_centerSelectColor

    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    /**
     * Unlike its neighbours, orientation maps to a real index of this view's array.
     */
    override fun getOrientation() = R.styleable.ShapeImageView_sv_orientation

    override fun getTextNormalColor() = 0

}
