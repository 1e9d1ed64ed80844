/*
 * Draws a circular recording progress indicator: a filled background disc with a round-capped arc
 * sweeping clockwise from the top in proportion to progress over maxProgress. XML attributes can
 * override the defaults in init, and the radius is then taken from the measured size. Each setter
 * stores the value, updates the already-built paint for colors and width, and posts a redraw.
 */
package com.chat.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.chat.base.R
import com.chat.base.util.SizeUtils
import kotlin.math.min

/**
 * 录制语音圆形进度条
 */
class RecordVoiceProgress @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var mBgColor = Color.parseColor("#FFF6F7F9")
    private var progressColor = Color.parseColor("#FFD465")
    private var progressWidth = SizeUtils.dpToPx(2f).toFloat()
    private var radius = SizeUtils.dpToPx(38f).toFloat()
    private var maxProgress = 100

    /**
     * Both paints are lazy, so they are built on first use, after init has applied any XML colors
     * and width. Built eagerly, they would keep the defaults, since property initializers run
     * before the init block.
     */
    private val mBgPaint: Paint by lazy {
        Paint().apply {
            color = mBgColor
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            isDither = true
        }
    }

    private val mProgressPaint: Paint by lazy {
        Paint().apply {
            color = progressColor
            style = Paint.Style.STROKE
            strokeWidth = progressWidth
            isAntiAlias = true
            isDither = true
            strokeCap = Paint.Cap.ROUND
        }
    }

    private var progress = 0

    init {
        attrs?.let {
            val typeArray = context.obtainStyledAttributes(it, R.styleable.RecordVoiceProgress)
            maxProgress =
                typeArray.getInt(R.styleable.RecordVoiceProgress_max_progress, maxProgress)
            progress = typeArray.getInt(R.styleable.RecordVoiceProgress_voice_progress, 0)
            mBgColor = typeArray.getColor(R.styleable.RecordVoiceProgress_bg_color, mBgColor)
            progressColor = typeArray.getColor(
                R.styleable.RecordVoiceProgress_progress_color, progressColor
            )
            progressWidth = typeArray.getDimension(
                R.styleable.RecordVoiceProgress_progress_width, progressWidth
            )

            typeArray.recycle()
        }
    }

    private fun drawBackground(canvas: Canvas) {
        // Centered at (radius, radius) from the top-left, with half the stroke width taken off the
        // radius: radius 40 and width 4 give a disc of radius 38.
        canvas.drawCircle(radius, radius, radius - progressWidth / 2, mBgPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        // Inset by half the stroke so the arc's stroke stays inside the 2*radius box: radius 40
        // and width 4 give a rect from 2 to 78.
        val rect = RectF(
            progressWidth / 2,
            progressWidth / 2,
            radius * 2 - progressWidth / 2,
            radius * 2 - progressWidth / 2
        )

        // 270 degrees is twelve o'clock, and the sweep is progress as a share of 360, so 25 of 100
        // sweeps 90 degrees clockwise.
        canvas.drawArc(rect, 270f, 360 * (progress * 1f / maxProgress), false, mProgressPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        if (width > 0 && height > 0)
            // The smaller side sets the diameter, so a 100x80 view gets radius 40 and the circle
            // sits against the left edge.
            radius = min(width, height) / 2f
    }

    fun setBgColor(bgColor: Int) {
        mBgColor = bgColor
        mBgPaint.color = bgColor
        // postInvalidate, unlike invalidate, can be called from a non-UI thread.
        postInvalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        postInvalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        postInvalidate()
    }

    fun setProgressColor(color: Int) {
        progressColor = color
        mProgressPaint.color = color
        postInvalidate()
    }

    fun setProgressWidth(width: Float) {
        progressWidth = width
        mProgressPaint.strokeWidth = width
        postInvalidate()
    }
}
