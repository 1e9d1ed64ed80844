package cn.weldalia.www.shapeview.imp

/**
 * Tells CustomBuilder where each sv_ attribute sits in a view's R.styleable array. Every getter
 * returns an index into the TypedArray the view obtained; a view that does not declare an
 * attribute returns 0 for it (see the styleable classes).
 */
interface IStyleable {

    fun getShape(): Int

    fun getStartColor(): Int

    fun getEndColor(): Int

    fun getCenterColor(): Int

    fun getGradientType(): Int

    fun getGradientRadius(): Int

    fun getSolidColor(): Int

    fun getStrokeColor(): Int

    fun getStrokeWidth(): Int

    fun getRadius(): Int

    fun getDashWidth(): Int

    fun getDashGap(): Int

    fun getTopLeftRadius(): Int

    fun getTopRightRadius(): Int

    fun getBottomLeftRadius(): Int

    fun getBottomRightRadius(): Int

    fun getStartSelectColor(): Int

    fun getEndSelectColor(): Int

    fun getCenterSelectColor(): Int

    fun getSolidSelectColor(): Int

    fun getOpenSelector(): Int

    fun getStrokeSelectColor(): Int

    fun getTextSelectColor(): Int

    fun getOrientation(): Int

    fun getTextNormalColor(): Int
}
