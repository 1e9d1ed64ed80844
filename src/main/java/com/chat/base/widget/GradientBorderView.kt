/*
 * Draws a rounded-rectangle decoration behind a FrameLayout's children and switches it with a
 * selected flag. When selected, dispatchDraw paints a vertical purple gradient fill, then two
 * stroked sweep-gradient borders, each turned by its own angle. When not selected, it paints a
 * fully transparent fill and stroke, so only the children show. setSelectedState starts or stops
 * two ObjectAnimators, which drive those angles through the public setters by property name and
 * invalidate on every frame. onSizeChanged sets the inset rectangle that both borders stroke.
 */
package com.chat.base.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.chat.base.util.SizeUtils

/**
 * 选中时绘制渐变背景和两条相差 180° 旋转的渐变边框，未选中时绘制透明背景
 */
class GradientBorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * paint fills the background, while borderPaint and oppositeBorderPaint stroke the two
     * borders. All their shaders are replaced on every draw.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var isSelected = false
    
    private var unselectedColor = Color.TRANSPARENT
    
    private val selectedGradientStartColor = Color.parseColor("#560096")
    private val selectedGradientEndColor = Color.parseColor("#1E0330")

    /**
     * With no positions passed, SweepGradient spreads these three colors evenly over one turn. The
     * first two stops repeat one color, so the blue shows only toward the end of the sweep, where
     * it meets the start color again.
     */
    private val borderGradientColors = intArrayOf(
        Color.parseColor("#10FFFFFF"),
        Color.parseColor("#10FFFFFF"),
        Color.parseColor("#4A90E2")
    )

    private var cornerRadius = SizeUtils.dpToPx(20f).toFloat()
    private var borderWidth = SizeUtils.dpToPx(1f).toFloat()
    private val rectF = RectF()
    private val path = Path()

    private var rotationAngle = 0f
    private var rotationAnimator: ObjectAnimator? = null
    
    /**
     * This angle starts half a turn ahead of rotationAngle. Both animators cover the same span
     * over the same period, so the two highlights stay half a turn apart and turn the same way.
     */
    private var oppositeRotationAngle = 180f
    private var oppositeRotationAnimator: ObjectAnimator? = null
    
    private val oppositeBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.style = Paint.Style.FILL
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        
        oppositeBorderPaint.style = Paint.Style.STROKE
        oppositeBorderPaint.strokeWidth = borderWidth
        
        // Forces software rendering for the whole view. setWillNotDraw(false) clears the ViewGroup
        // flag that would otherwise let this view skip its own drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        setWillNotDraw(false)
    }

    private fun drawGradientBackground(canvas: Canvas) {
        // The gradient is rebuilt from the current height on each draw, so a resize needs no
        // cached shader. The fill uses the full bounds, not the inset rectangle.
        val gradient = LinearGradient(
            0f, 0f,
            0f, height.toFloat(),
            selectedGradientStartColor,
            selectedGradientEndColor,
            Shader.TileMode.CLAMP
        )

        paint.shader = gradient
        paint.style = Paint.Style.FILL

        val backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
    }

    private fun drawOppositeRotatingGradientBorder(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        
        // 创建旋转渐变效果
        val shader = SweepGradient(
            centerX, centerY,
            borderGradientColors,  // 使用渐变颜色
            null
        )

        // 通过 Matrix 应用旋转变换
        val matrix = Matrix()
        // Rotating the shader's local matrix about the center moves the color sweep around a
        // border that stays fixed. At 750 ms into a 3000 ms turn, this angle is 270°.
        matrix.postRotate(oppositeRotationAngle, centerX, centerY)
        shader.setLocalMatrix(matrix)

        oppositeBorderPaint.shader = shader
        oppositeBorderPaint.style = Paint.Style.STROKE
        oppositeBorderPaint.strokeWidth = borderWidth

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, oppositeBorderPaint)
    }

    private fun drawRotatingGradientBorder(canvas: Canvas) {
        // 创建旋转渐变，中心点为View中心
        val centerX = width / 2f
        val centerY = height / 2f
        
        // 创建旋转扫描渐变
        val shader = SweepGradient(
            centerX, centerY,
            borderGradientColors,  // 使用渐变颜色
            null
        )

        // 通过 Matrix 应用旋转变换
        val matrix = Matrix()
        matrix.postRotate(rotationAngle, centerX, centerY)
        shader.setLocalMatrix(matrix)

        borderPaint.shader = shader
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint)
    }

    private fun drawTransparentGradient(canvas: Canvas) {
        val transparentGradient = LinearGradient(
            0f, 0f,
            0f, height.toFloat(),
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
        
        // Both fill and stroke are fully transparent. This also swaps the shaders on paint and
        // borderPaint, which the selected path sets again before using them.
        paint.shader = transparentGradient
        paint.style = Paint.Style.FILL
        val backgroundRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint)
        
        val transparentBorderGradient = LinearGradient(
            0f, 0f,
            width.toFloat(), height.toFloat(),
            Color.TRANSPARENT,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP
        )
        
        borderPaint.shader = transparentBorderGradient
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint)
    }

    private fun startOppositeRotationAnimation() {
        stopOppositeRotationAnimation()

        // ObjectAnimator calls setOppositeRotationAngle by reflection from this property name, so
        // renaming that setter stops the motion. One 360° turn takes 3000 ms, runs linearly and
        // repeats forever. Cancelling first keeps a single animator per angle.
        oppositeRotationAnimator = ObjectAnimator.ofFloat(this, "oppositeRotationAngle", 180f, 180f + 360f).apply {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { invalidate() }
            start()
        }
    }

    private fun startRotationAnimation() {
        stopRotationAnimation()

        rotationAnimator = ObjectAnimator.ofFloat(this, "rotationAngle", 0f, 360f).apply {
            duration = 3000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { invalidate() }
            start()
        }
    }

    private fun stopOppositeRotationAnimation() {
        oppositeRotationAnimator?.cancel()
        oppositeRotationAnimator = null
        // Resetting to the base angle makes a restart begin with the highlight at its starting
        // position.
        oppositeRotationAngle = 180f
    }

    private fun stopRotationAnimation() {
        rotationAnimator?.cancel()
        rotationAnimator = null
        rotationAngle = 0f
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Background and borders draw before super.dispatchDraw, so the children render on top of
        // them.
        if (isSelected) {
            drawGradientBackground(canvas)

            drawRotatingGradientBorder(canvas)
            
            drawOppositeRotatingGradientBorder(canvas)
        } else {
            drawTransparentGradient(canvas)
        }

        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels both animators and resets their angles. A view that is still selected
        // when reattached resumes spinning from the base angles.
        if (isSelected) {
            startRotationAnimation()
            startOppositeRotationAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopRotationAnimation()
        stopOppositeRotationAnimation()
    }

    /**
     * For example, a 3 px stroke on a 300 by 100 view gives an inset rectangle from 1.5,1.5 to
     * 298.5,98.5, which both borders stroke.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 边框内缩半个线宽，避免描边被裁剪
        rectF.set(
            borderWidth / 2,
            borderWidth / 2,
            w - borderWidth / 2,
            h - borderWidth / 2
        )

        path.reset()
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW)
    }

    // 供 ObjectAnimator 通过属性名反射调用
    fun setOppositeRotationAngle(angle: Float) {
        oppositeRotationAngle = angle
    }

    // 供 ObjectAnimator 通过属性名反射调用
    fun setRotationAngle(angle: Float) {
        rotationAngle = angle
    }

    fun setSelectedState(selected: Boolean) {
        // Repeating the current state does nothing, so duplicate calls never restart the
        // animators. A real change starts or stops both animators and redraws at once.
        if (isSelected != selected) {
            isSelected = selected
            if (isSelected) {
                startRotationAnimation()
                startOppositeRotationAnimation()
            } else {
                stopRotationAnimation()
                stopOppositeRotationAnimation()
            }
            invalidate()
        }
    }
}
