/*
 * Draws a list of Graphic objects over the view, all sharing one stroke paint and shifted by one
 * offset. setGraphics and clear replace the list under lock and request a redraw through
 * postInvalidate, which works from any thread. onDraw reads the list under the same lock.
 */
package qrcodereader.barcodescanner.scan.qrscanner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import Ib.u_2

import res.DimenRes

class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val lock = Any()
    private val graphics = mutableListOf<Graphic>()
    private val paint = Paint().apply {
        color = Color.parseColor("#00F2FF")
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(DimenRes.graphicStrokeWidth)
    }
    private var offsetX = 0f
    private var offsetY = 0f

    abstract class Graphic {
        abstract fun draw(canvas: Canvas, paint: Paint)
    }

    fun clear() {
        synchronized(lock) {
            graphics.clear()
        }
        postInvalidate()
    }

    /**
     * Offsets are not locked and do not trigger a redraw, so they take effect on the next draw.
     */
    fun setOffset(offsetX: Float, offsetY: Float) {
        this.offsetX = offsetX
        this.offsetY = offsetY
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(offsetX, offsetY)
            graphics.forEach { graphic ->
                graphic.draw(canvas, paint)
            }
            canvas.restore()
        }
    }

    fun setGraphics(graphics: List<Graphic>) {
        synchronized(lock) {
            this.graphics.clear()
            this.graphics.addAll(u_2.W(graphics))
        }
        postInvalidate()
    }
}
