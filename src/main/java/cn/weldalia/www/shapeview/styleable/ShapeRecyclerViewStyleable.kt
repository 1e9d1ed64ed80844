/*
 * Translates the IStyleable getters into indices of R.styleable.ShapeRecyclerView, which lets code
 * using the interface pull the shape, gradient, stroke, dash and corner attributes for this list.
 * An index is only valid in a TypedArray built from this array, because each declared styleable
 * numbers its attributes on its own.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

class ShapeRecyclerViewStyleable : IStyleable {

    /**
     * Every getter here is an expression body returning an Int constant, so calls are cheap and
     * have no side effects.
     */
    override fun getShape() = R.styleable.ShapeRecyclerView_sv_shape

    override fun getStartColor() = R.styleable.ShapeRecyclerView_sv_startColor

    override fun getEndColor() = R.styleable.ShapeRecyclerView_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeRecyclerView_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeRecyclerView_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeRecyclerView_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeRecyclerView_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeRecyclerView_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeRecyclerView_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeRecyclerView_sv_radius

    override fun getDashWidth() = R.styleable.ShapeRecyclerView_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeRecyclerView_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeRecyclerView_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeRecyclerView_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeRecyclerView_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeRecyclerView_sv_bottomRightRadius

    override fun getStartSelectColor() = R.styleable.ShapeRecyclerView_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeRecyclerView_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeRecyclerView_sv_centerSelectColor

    /**
     * The solid select color, selector switch, stroke select color and text colors are not bound
     * here and return 0.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    /**
     * Orientation again maps to a real index of this view's array.
     */
    override fun getOrientation() = R.styleable.ShapeRecyclerView_sv_orientation

    override fun getTextNormalColor() = 0

}
