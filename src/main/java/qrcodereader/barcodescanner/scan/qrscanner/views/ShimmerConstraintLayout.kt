/*
 * Draws a diagonal light band that sweeps across whatever this layout's children draw. Each frame
 * the children are drawn normally, then drawn again into an offscreen bitmap where a tilted
 * rectangle is painted with SRC_IN. That bitmap is then drawn on top. A looping animator sets a
 * 0–100 progress value, and its setter requests the redraw that moves the band. onSizeChanged
 * builds the bitmap and band size, and no band is drawn until it has run.
 */
package qrcodereader.barcodescanner.scan.qrscanner.views

import app.billing.LocaleUtils
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.constraintlayout.widget.ConstraintLayout

import common.R as CommonR
import shimmer.R
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

class ShimmerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * SRC_IN keeps the destination's alpha and takes the paint's color, so the band shows only
     * where the children have already painted.
     */
    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private var shimmerBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null

    private val bounds = Rect()

    private var animator: ValueAnimator? = null
    /**
     * Ranges from 0 to maxProgress. Each animator tick sets it, and postInvalidate in the setter
     * is what produces each new frame.
     */
    private var shimmerProgress: Int = 0
        set(value) {
            field = value
            postInvalidate()
        }

    private var shimmerColor: Int = Color.WHITE
        set(value) {
            field = value
            shimmerPaint.color = value
        }

    private var shimmerWidth: Float = 0f
    private var shimmerHeight: Float = 0f

    /**
     * Gives a band about 0.107 of the view width, so a 300 px wide view gets a 32 px band.
     */
    private var widthRatio: Float = 0.32f / 3
    private val maxProgress: Int = 100
    private var blurRadius: Float = 0f
        set(value) {
            field = value
            if (value > 0) {
                shimmerPaint.maskFilter = BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
            } else {
                shimmerPaint.maskFilter = null
            }
        }

    private val tiltAngle: Double = 21.2

    /**
     * Horizontal run of a line tilted by tiltAngle over the given height. tan(21.2°) is about
     * 0.388, so 100 px of height gives about 38.8 px.
     */
    private fun tiltOffset(length: Double): Double = length * tan(Math.toRadians(tiltAngle))

    init {
        setWillNotDraw(false)

        val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerConstraintLayout, 0, 0)
        shimmerColor = a.getColor(R.styleable.ShimmerConstraintLayout_shimmerColor, Color.parseColor("#04E4E4FF"))
        blurRadius = a.getFloat(R.styleable.ShimmerConstraintLayout_blurRadius, a.resources.getDimension(
            CommonR.dimen.shimmerBlurRadius))
        widthRatio = a.getFloat(R.styleable.ShimmerConstraintLayout_widthRatio, 0.32f / 3)
        a.recycle()
    }

    private fun startAnimation() {
        // In CJK locales the value runs from 100 down to 0 and the band sweeps right to left.
        // Otherwise it runs from 0 up to 100.
        animator = ValueAnimator.ofInt(
            if (LocaleUtils.isCjkLanguage(context)) 100 else 0,          // start
            if (!LocaleUtils.isCjkLanguage(context)) 100 else 0         // end
        ).apply {
            interpolator = LinearInterpolator()
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                shimmerProgress = it.animatedValue as Int
            }
        }
        animator?.start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val maskCanvas = maskCanvas ?: return

        // The mask is cleared, then the children are drawn a second time into it, giving SRC_IN
        // destination pixels of this frame only to clip against.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        super.dispatchDraw(maskCanvas)

        val verticalOffset = tiltOffset(bounds.height().toDouble()).toFloat()
        val cx = bounds.centerX().toFloat()
        val cy = bounds.centerY().toFloat()

        val startX = bounds.left.toFloat() - verticalOffset / 2
        val endX = bounds.right.toFloat() + verticalOffset / 2
        // The sweep begins and ends half the tilt offset past each edge. Example for a 300×100
        // view: the offset is 38.8, so the sweep runs from −19.4 to 319.4. At progress 50, dx is
        // 169.4 − 150 = 0 and the band is centred. At progress 0, its centre sits at −19.4.
        var dx = startX + (endX - startX) * shimmerProgress / maxProgress
        val angle = if (LocaleUtils.isCjkLanguage(context)) -tiltAngle else tiltAngle
        dx -= bounds.width() / 2f

        // The translate comes before the rotate, so the shift stays horizontal on screen while the
        // band turns about its own centre.
        val save = maskCanvas.save()
        maskCanvas.translate(dx, 0f)
        try {
            maskCanvas.rotate(angle.toFloat(), cx, cy)
            maskCanvas.drawRect(
                cx - shimmerWidth / 2f,
                cy - shimmerHeight / 2f,
                cx + shimmerWidth / 2f,
                cy + shimmerHeight / 2f,
                shimmerPaint
            )
        } finally {
            // Running this in finally undoes both transforms even if drawing throws.
            maskCanvas.restoreToCount(save)
        }

        shimmerBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) {
            startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects zero dimensions, so a collapsed layout keeps its previous
        // bitmap and band size.
        if (w == 0 || h == 0) return

        bounds.set(0, 0, width, height)
        shimmerWidth = w * widthRatio
        // h·cos + h·sin of the tilt keeps the rotated band spanning the full height. For h = 100
        // this is about 93.2 + 36.2 = 129.4 px.
        shimmerHeight = h * cos(Math.toRadians(tiltAngle)).toFloat() + verticalOffsetTwo(h)
        shimmerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        maskCanvas = Canvas(shimmerBitmap!!)
    }

    private fun verticalOffsetTwo(length: Int): Float =
        sin(Math.toRadians(tiltAngle)).toFloat() * length

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes of ancestors also arrive here. Only this view's own visibility starts
        // or cancels the animator, and it starts only while attached.
        if (changedView != this) return
        if (visibility == VISIBLE) {
            if (this.isAttachedToWindow) {
                startAnimation()
            }
        } else {
            animator?.cancel()
        }
    }
}
