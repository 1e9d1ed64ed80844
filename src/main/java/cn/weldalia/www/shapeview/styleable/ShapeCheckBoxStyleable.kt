package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

/**
 * Maps IStyleable getters to indices in R.styleable.ShapeCheckBox, valid only against a
 * TypedArray from that array. Like the radio button's mapping it fills every getter, including the
 * selected-state and text colors, since the check box switches background and text color when checked.
 */
class ShapeCheckBoxStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeCheckBox_sv_shape

    override fun getStartColor() = R.styleable.ShapeCheckBox_sv_startColor

    override fun getEndColor() = R.styleable.ShapeCheckBox_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeCheckBox_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeCheckBox_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeCheckBox_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeCheckBox_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeCheckBox_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeCheckBox_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeCheckBox_sv_radius

    override fun getDashWidth() = R.styleable.ShapeCheckBox_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeCheckBox_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeCheckBox_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeCheckBox_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeCheckBox_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeCheckBox_sv_bottomRightRadius

    override fun getStartSelectColor() = R.styleable.ShapeCheckBox_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeCheckBox_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeCheckBox_sv_centerSelectColor

    /**
     * Selected-state solid color; it pairs with the selector switch and the selected stroke color
     * below.
     */
    override fun getSolidSelectColor() = R.styleable.ShapeCheckBox_sv_solidSelectColor

    override fun getOpenSelector() = R.styleable.ShapeCheckBox_sv_openSelector

    override fun getStrokeSelectColor() = R.styleable.ShapeCheckBox_sv_strokeSelectColor

    /**
     * The text colors are bound only for the check box and the radio button. The other views return
     * 0 for both text getters.
     */
    override fun getTextSelectColor() = R.styleable.ShapeCheckBox_sv_textSelectColor

    override fun getOrientation() = R.styleable.ShapeCheckBox_sv_orientation

    override fun getTextNormalColor() = R.styleable.ShapeCheckBox_sv_textNormalColor

}
