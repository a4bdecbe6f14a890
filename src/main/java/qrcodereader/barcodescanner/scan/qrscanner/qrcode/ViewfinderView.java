/*
 * Draws the scanner overlay from the framing rectangles supplied by CameraManager, and draws
 * nothing until setCameraManager has been called and both rectangles are non-null. Each draw dims
 * the area outside the frame and adds L-shaped corner brackets. It then shows either the result
 * bitmap or a gradient band that moves down the frame and schedules its own redraw.
 * clearResultBitmap drops the bitmap and returns to the moving band.
 */
package qrcodereader.barcodescanner.scan.qrscanner.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import d.b.e.v;

import java.util.ArrayList;
import java.util.List;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.qrcode.camera.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {

  private CameraManager cameraManager;
  private final Paint maskPaint;
  private final Paint laserPaint;
  private final int maskColor;
  private final int resultColor;
  private final int frameColor;

  /**
   * Thickness of each corner bracket bar, in pixels.
   */
  private final int cornerThickness;

  /**
   * Bounded list that is guarded by synchronizing on the list itself.
   */
  private final List<v> possibleResultPoints;
  /**
   * While non-null, onDraw shows this bitmap and stops the band animation.
   */
  private Bitmap resultBitmap;
  /**
   * Offset of the band's upper edge below frame.top; it wraps to 0 in onDraw.
   */
  private int laserPosition;
  /**
   * Pixels the band advances on each drawn frame, taken from d_2.a with the context and 1.5f.
   */
  private int scanLineSpeed;

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Initialize these once for performance rather than calling them every time in onDraw().
    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Resources resources = getResources();
    maskColor = resources.getColor(R.color.viewfinder_mask);
    resultColor = resources.getColor(R.color.result_view);
    frameColor = resources.getColor(R.color.scan_frame_stroke_color);
    resources.getColor(R.color.possible_result_points);
    possibleResultPoints = new ArrayList<>(5);
    scanLineSpeed = d.a.b.a.r.d_2.a(context, 1.5f);

    cornerThickness = d.a.b.a.r.d_2.b(context, 4);
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }


  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return; // not ready yet, early draw before done configuring
    }
    Rect frame = cameraManager.getFramingRect();
    Rect previewFrame = cameraManager.getPreviewFramingRect();
    if (frame == null || previewFrame == null) {
      return;
    }
    int width = getWidth();
    int height = getHeight();
    int a;
    // Draw the exterior (i.e. outside the framing rect) darkened 绘制最终效果
    maskPaint.setColor(resultBitmap != null ? resultColor : maskColor);
    // The four rectangles cover the full-width strip above the frame, the strips to its left and
    // right, and the full-width strip below it.
    canvas.drawRect(0, 0, width, frame.top, maskPaint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
    canvas.drawRect(0, frame.bottom, width, height, maskPaint);
    // Arm length of each corner bracket is a twentieth of the view width; for example, 1080 px
    // gives 54 px.
    a = width /20;
    int b = cornerThickness;
    maskPaint.setColor(frameColor);
    int len  = a;
    // Each corner is a horizontal bar and a vertical bar, both len long and b thick, meeting at
    // that corner of the frame.
    canvas.drawRect(frame.left,frame.top,frame.left + len,frame.top + b,maskPaint);
    canvas.drawRect(frame.left,frame.top + b,frame.left + b,frame.top + len,maskPaint);

    canvas.drawRect(frame.right - len,frame.top,frame.right,frame.top + b,maskPaint);
    canvas.drawRect(frame.right - b,frame.top,frame.right,frame.top + len,maskPaint);

    canvas.drawRect(frame.left,frame.bottom - len,frame.left + b,frame.bottom,maskPaint);
    canvas.drawRect(frame.left + b,frame.bottom - b,frame.left + len,frame.bottom,maskPaint);

    canvas.drawRect(frame.right - len,frame.bottom - b,frame.right,frame.bottom,maskPaint);
    canvas.drawRect(frame.right - b,frame.bottom - len,frame.right,frame.bottom - b,maskPaint);
    if (resultBitmap != null) {
      // Draw the result bitmap translucently over the scanning rectangle
      maskPaint.setAlpha(160);
      canvas.drawBitmap(resultBitmap, null, frame, maskPaint);
    } else {
      final int laserTh = frame.bottom - frame.top;
      // The band is a quarter of the frame height: for an 800 px frame it is 200 px tall, and the
      // position wraps to 0 once past 600, so the band stays inside the frame.
      final int laserGr = laserTh / 4;
      laserPosition = laserPosition > laserTh - laserGr ? 0 : laserPosition;
      // The gradient runs from opaque green at the band's lower edge to fully transparent at
      // laserPosition, and CLAMP keeps the part above it transparent.
      laserPaint.setShader(new LinearGradient(frame.left, frame.top + laserPosition + laserGr,
              frame.left, frame.top + laserPosition, new int[]{Color.parseColor("#00B46C"), (0x0000FF66 & Color.TRANSPARENT)},
              null, Shader.TileMode.CLAMP));
      canvas.drawRect(frame.left, frame.top, frame.right, frame.top + laserPosition + laserGr, laserPaint);
      laserPosition += scanLineSpeed;
      // Redraws only the frame plus a 6 px margin after 10 ms, which keeps the band moving for as
      // long as no result bitmap is set.
      postInvalidateDelayed(10,frame.left - 6,frame.top - 6,frame.right + 6,frame.bottom + 6);
    }
  }

  public void addPossibleResultPoint(v point) {
    List<v> points = possibleResultPoints;
    synchronized (points) {
      points.add(point);
      int size = points.size();
      // Once the list passes 20, the oldest points are dropped so the newest 10 remain; adding a
      // 21st point clears the first 11.
      if (size > 20) {
        // trim it
        points.subList(0, size - 10).clear();
      }
    }
  }

  public void clearResultBitmap() {
    Bitmap L = resultBitmap;
    // The field is cleared before recycling so that onDraw never draws a recycled bitmap, and
    // invalidate restarts the band animation.
    resultBitmap = null;
    if (L != null) {
      L.recycle();
    }
    invalidate();
  }
}
