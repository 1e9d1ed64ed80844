package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

/**
 * Maps IStyleable getters to indices in R.styleable.ShapeRadioButton, valid only against a
 * TypedArray from that array. It fills every getter, including the selected-state and text colors
 * (as does ShapeCheckBoxStyleable).
 */
class ShapeRadioButtonStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeRadioButton_sv_shape

    override fun getStartColor() = R.styleable.ShapeRadioButton_sv_startColor

    override fun getEndColor() = R.styleable.ShapeRadioButton_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeRadioButton_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeRadioButton_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeRadioButton_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeRadioButton_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeRadioButton_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeRadioButton_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeRadioButton_sv_radius

    override fun getDashWidth() = R.styleable.ShapeRadioButton_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeRadioButton_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeRadioButton_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeRadioButton_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeRadioButton_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeRadioButton_sv_bottomRightRadius

    override fun getStartSelectColor() = R.styleable.ShapeRadioButton_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeRadioButton_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeRadioButton_sv_centerSelectColor

    /**
     * Selected-state solid color; it pairs with the selector switch and the selected stroke color
     * below.
     */
    override fun getSolidSelectColor() = R.styleable.ShapeRadioButton_sv_solidSelectColor

    override fun getOpenSelector() = R.styleable.ShapeRadioButton_sv_openSelector

    override fun getStrokeSelectColor() = R.styleable.ShapeRadioButton_sv_strokeSelectColor

    /**
     * The text colors are bound only for the radio button and the check box. The other views return
     * 0 for both text getters.
     */
    override fun getTextSelectColor() = R.styleable.ShapeRadioButton_sv_textSelectColor

    override fun getOrientation() = R.styleable.ShapeRadioButton_sv_orientation

    override fun getTextNormalColor() = R.styleable.ShapeRadioButton_sv_textNormalColor

}
