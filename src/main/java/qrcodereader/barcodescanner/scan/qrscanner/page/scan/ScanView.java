/*
 * Draws an animated scanning band that sweeps down the view. Each onDraw fills from the top to
 * scanLineOffset plus a quarter of the height. The fill is a gradient that is transparent down to
 * scanLineOffset and turns solid lineColor at the band's lower edge. It then advances the offset
 * and schedules the next frame 10 ms later, so the view redraws itself continuously.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan;

import util.DimenUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import res.Strings;

public final class ScanView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance the band moves per frame: 1.5 dp converted to pixels.
     */
    private final int lineStep;
    private final int lineColor;
    private int scanLineOffset;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineStep = DimenUtil.dpToPx(context, 1.5f);
        lineColor = Color.parseColor(Strings.get("", ""));

    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        int alphaHeight = getHeight() / 4;

        // Example: at height 400 the band is 100 tall, and once the offset passes 300 it restarts
        // at 0, so the band never runs past the bottom.
        if (scanLineOffset > height - alphaHeight) {
            scanLineOffset = 0;
        }

        // CLAMP keeps everything above scanLineOffset transparent.
        Shader shader = new LinearGradient(0, scanLineOffset + alphaHeight, 0, scanLineOffset, new int[]{lineColor, Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP);
        linePaint.setShader(shader);
        canvas.drawRect(0, 0, width, scanLineOffset + alphaHeight, linePaint);

        scanLineOffset += lineStep;
        // Schedules the next frame, which keeps the animation running.
        postInvalidateDelayed(10L);
    }
}
