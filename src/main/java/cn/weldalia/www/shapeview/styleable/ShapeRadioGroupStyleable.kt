/*
 * Gives IStyleable callers the positions of the sv_ attributes inside R.styleable.ShapeRadioGroup,
 * so the group can be styled through the same interface as the other shape views. Each getter is a
 * fixed constant, and its number points to the right attribute only in a TypedArray made from that
 * same array.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

class ShapeRadioGroupStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeRadioGroup_sv_shape

    override fun getStartColor() = R.styleable.ShapeRadioGroup_sv_startColor

    override fun getEndColor() = R.styleable.ShapeRadioGroup_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeRadioGroup_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeRadioGroup_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeRadioGroup_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeRadioGroup_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeRadioGroup_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeRadioGroup_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeRadioGroup_sv_radius

    override fun getDashWidth() = R.styleable.ShapeRadioGroup_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeRadioGroup_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeRadioGroup_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeRadioGroup_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeRadioGroup_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeRadioGroup_sv_bottomRightRadius

    /**
     * The three gradient select colors are wired for the group, unlike the solid and stroke select
     * colors further down.
     */
    override fun getStartSelectColor() = R.styleable.ShapeRadioGroup_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeRadioGroup_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeRadioGroup_sv_centerSelectColor

    /**
     * This getter and the three after it return 0, not a ShapeRadioGroup index; the radio button
     * class is the one that binds them.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    override fun getOrientation() = R.styleable.ShapeRadioGroup_sv_orientation

    override fun getTextNormalColor() = 0
}
