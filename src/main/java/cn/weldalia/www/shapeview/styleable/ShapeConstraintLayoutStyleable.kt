/*
 * Supplies CustomBuilder with the ShapeConstraintLayout slot of each sv_ attribute, which its init
 * reads from the layout's TypedArray before recycling it. Five getters return 0 instead of a slot,
 * and CustomBuilder treats 0 as an undeclared attribute. As a result openSelector stays false, and
 * readColor returns the normal solid and stroke colors and the text fallback unchanged. The three
 * gradient select getters keep real slots and are read with getColor directly.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

/**
 * Each getter returns a position in R.styleable.ShapeConstraintLayout, read from the TypedArray that
 * array produces. Keep every entry on ShapeConstraintLayout_ names: another view's index for the same
 * sv_ attribute can point at a different slot.
 */
class ShapeConstraintLayoutStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeConstraintLayout_sv_shape

    override fun getStartColor() = R.styleable.ShapeConstraintLayout_sv_startColor

    override fun getEndColor() = R.styleable.ShapeConstraintLayout_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeConstraintLayout_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeConstraintLayout_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeConstraintLayout_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeConstraintLayout_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeConstraintLayout_sv_strokeColor

    /**
     * CustomBuilder reads this slot with getDimensionPixelSize, so the stroke width becomes whole
     * pixels, and 0 when unset.
     */
    override fun getStrokeWidth() = R.styleable.ShapeConstraintLayout_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeConstraintLayout_sv_radius

    override fun getDashWidth() = R.styleable.ShapeConstraintLayout_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeConstraintLayout_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeConstraintLayout_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeConstraintLayout_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeConstraintLayout_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeConstraintLayout_sv_bottomRightRadius

    /**
     * An unset sv_startSelectColor falls back to startColor, since CustomBuilder passes the normal
     * color as getColor's default.
     */
    override fun getStartSelectColor() = R.styleable.ShapeConstraintLayout_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeConstraintLayout_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeConstraintLayout_sv_centerSelectColor

    /**
     * With 0 here readColor never touches the array, so a solid color of red gives a selected fill
     * of red too.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    override fun getOrientation() = R.styleable.ShapeConstraintLayout_sv_orientation

    override fun getTextNormalColor() = 0

}
