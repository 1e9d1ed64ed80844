package cn.weldalia.www.shapeview.styleable

import cn.weldalia.www.shapeview.R
import cn.weldalia.www.shapeview.imp.IStyleable

/**
 * Each getter returns a position in R.styleable.ShapeEditText, read from the TypedArray that
 * array produces. Keep every entry on ShapeEditText_ names: another view's index for the same
 * sv_ attribute can point at a different slot.
 */
class ShapeEditTextStyleable : IStyleable {

    override fun getShape() = R.styleable.ShapeEditText_sv_shape

    override fun getStartColor() = R.styleable.ShapeEditText_sv_startColor

    override fun getEndColor() = R.styleable.ShapeEditText_sv_endColor

    override fun getCenterColor() = R.styleable.ShapeEditText_sv_centerColor

    override fun getGradientType() = R.styleable.ShapeEditText_sv_gradientType

    override fun getGradientRadius() = R.styleable.ShapeEditText_sv_gradientRadius

    override fun getSolidColor() = R.styleable.ShapeEditText_sv_solidColor

    override fun getStrokeColor() = R.styleable.ShapeEditText_sv_strokeColor

    override fun getStrokeWidth() = R.styleable.ShapeEditText_sv_strokeWidth

    override fun getRadius() = R.styleable.ShapeEditText_sv_radius

    override fun getDashWidth() = R.styleable.ShapeEditText_sv_dashWidth

    override fun getDashGap() = R.styleable.ShapeEditText_sv_dashGap

    override fun getTopLeftRadius() = R.styleable.ShapeEditText_sv_topLeftRadius

    override fun getTopRightRadius() = R.styleable.ShapeEditText_sv_topRightRadius

    override fun getBottomLeftRadius() = R.styleable.ShapeEditText_sv_bottomLeftRadius

    override fun getBottomRightRadius() = R.styleable.ShapeEditText_sv_bottomRightRadius

    override fun getStartSelectColor() = R.styleable.ShapeEditText_sv_startSelectColor

    override fun getEndSelectColor() = R.styleable.ShapeEditText_sv_endSelectColor

    override fun getCenterSelectColor() = R.styleable.ShapeEditText_sv_centerSelectColor

    /**
     * This edit text binds no selected solid, stroke or text color, no selector switch and no normal
     * text color, so these five getters give 0.
     */
    override fun getSolidSelectColor() = 0

    override fun getOpenSelector() = 0

    override fun getStrokeSelectColor() = 0

    override fun getTextSelectColor() = 0

    override fun getOrientation() = R.styleable.ShapeEditText_sv_orientation

    override fun getTextNormalColor() = 0

}
