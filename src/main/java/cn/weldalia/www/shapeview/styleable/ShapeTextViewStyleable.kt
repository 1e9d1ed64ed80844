/*
 * Supplies the sv_ attribute indices declared for ShapeTextView, letting code written against
 * IStyleable style this text view the same way as the layouts and the image view. Each value is a
 * generated constant and refers to the right attribute only in a TypedArray obtained from
 * R.styleable.ShapeTextView.
 */
package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

class ShapeTextViewStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeTextView_sv_shape

    override fun getStartColor() = R.styleable.ShapeTextView_sv_startColor

    override fun getEndColor() = R.styleable.ShapeTextView_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeTextView_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeTextView_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeTextView_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeTextView_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeTextView_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeTextView_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeTextView_sv_radius

    override fun getDashWidth() = R.styleable.ShapeTextView_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeTextView_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeTextView_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeTextView_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeTextView_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeTextView_sv_bottomRightRadius

    /**
     * Start, end and center select colors map to real indices here.
     */
    override fun getStartSelectColor() = R.styleable.ShapeTextView_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeTextView_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeTextView_sv_centerSelectColor

    /**
     * Returns 0, as does the selector switch below.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    /**
     * Text colors stay at 0 even for this text view; the radio button class is the one that binds
     * sv_textSelectColor and sv_textNormalColor.
     */
    override fun getTextSelectColor() = 0

    override fun getOrientation() = R.styleable.ShapeTextView_sv_orientation

    override fun getTextNormalColor() = 0

}
