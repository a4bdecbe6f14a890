/*
 * Draws a rounded card with a drop shadow behind its children. The constructor reads the corner
 * radius, blur, offsets, colors and per-side switches from XML, then sets padding so the children
 * sit inside the shadow margin. On every non-zero size change it renders a view-sized shadow
 * bitmap and installs it as the background. onDraw then fills the padded content area with the
 * background color as a rounded rectangle, on top of that shadow.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import qrcodereader.barcodescanner.scan.qrscanner.R;

public class ShadowLayout extends FrameLayout {

    private int backColor; //背景颜色
    private int shadowColor; //阴影颜色

    private float cornerRadius; //角半径
    private float shadowBlur;   //绘制阴影时的模糊放大程度
    private float shadowDx;     //水平偏移量 正:向右偏离 负:向做偏移
    private float shadowDy;     //垂直偏移量 正:向下偏移 负:向上偏移

    /**
     * Per-side padding passed to setPadding; onDraw uses the same values to place the card, so the
     * two must stay in step.
     */
    private int rightPadding;
    private int leftPadding;
    private int topPadding;
    private int bottomPadding;


    /**
     * Reused on every draw.
     */
    private RectF contentRect = new RectF();
    private Paint shadowPaint;
    private Paint backPaint;

    /**
     * Each side defaults to true; a disabled side gets zero padding, so the card reaches that
     * edge.
     */
    private boolean leftShadowEnabled;
    private boolean rightShadowEnabled;
    private boolean bottomShadowEnabled;
    private boolean topShadowEnabled;

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        // The indices below are positions in the i.a.a.a.a.a attribute array, and each default
        // applies when its attribute is absent from the XML.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, i.a.a.a.a.a);
        if (typedArray == null) {
            return;
        }
        try {
            leftShadowEnabled = typedArray.getBoolean(4, true);
            rightShadowEnabled = typedArray.getBoolean(5, true);
            bottomShadowEnabled = typedArray.getBoolean(0, true);
            topShadowEnabled = typedArray.getBoolean(9, true);

            cornerRadius = typedArray.getDimension(1, 0f);
            shadowBlur = typedArray.getDimension(8, getResources().getDimension(R.dimen.dp_5));
            shadowDx = typedArray.getDimension(2, 0f);
            shadowDy = typedArray.getDimension(3, 0f);
            shadowColor = typedArray.getColor(7, getResources().getColor(R.color.default_shadow_color));
            backColor = typedArray.getColor(6, getResources().getColor(R.color.default_shadowback_color));
        } finally {
            // Recycling in finally returns the array even if a read throws.
            typedArray.recycle();
        }
    }

    private void initPaints(AttributeSet attributeSet){
        loadAttributes(attributeSet);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.FILL);
        // The card color is fixed here at construction.
        backPaint.setColor(backColor);
        // Must run after loadAttributes, because the padding comes from the blur and offsets just
        // read.
        updatePadding();
    }

    /**
     * 对于有设置背景drawable的控件，如果在Canvas内绘制内容，默认是先绘制背景drawable，再绘制canvas
     * 内容(onDraw()方法调用点)。
     * @param width
     * @param height
     */
    private void updateBackground(int width, int height) {
        // A new bitmap and drawable are created on every size change.
        Bitmap bm = createShadowBitmap(width, height, cornerRadius, shadowBlur, shadowDx, shadowDy, shadowColor);
        setBackground(new BitmapDrawable(bm));
    }

    /**
     * 创建阴影图片，我们将他设为背景图片
     * @param patchWidth        图片宽
     * @param patchHeight       图片高
     * @param cornerRadius      圆角半径
     * @param shadowBlur        阴影放大程度
     * @param dx                水平偏移, 正值向右边偏移,负值向左边偏移
     * @param dy                竖直偏移, 正值向下边偏移,负值向上边偏移
     * @param shadowColor       阴影颜色
     * @return
     */
    private Bitmap createShadowBitmap(int patchWidth, int patchHeight, float cornerRadius, float shadowBlur, float dx, float dy, int shadowColor){
        //生成阴影位图
        Bitmap output = Bitmap.createBitmap(patchWidth, patchHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(output);

        // The rectangle is inset by the blur on every side so the blurred edge fits inside the
        // bitmap.
        RectF shadowRect = new RectF(shadowBlur, shadowBlur, patchWidth - shadowBlur, patchHeight - shadowBlur);

        // Both branches shrink the rectangle by the offset's magnitude at top and bottom, whatever
        // its sign; for example, height 200, blur 10 and dy 4 give top 14 and bottom 186.
        if (dy > 0) {

            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }
        // The horizontal offset is handled the same way, shrinking left and right by its
        // magnitude.
        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        // 用于绘制背景
        shadowPaint.setColor(Color.TRANSPARENT);

        // 为背景Paint设置阴影效果
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(shadowBlur, dx, dy, shadowColor);
        }
        c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);

        return output;
    }

    /**
     * 更新padding
     */
    public void updatePadding() {
        // For example, blur 10 and dx -3 give 13 px; the right side reuses the left value and the
        // bottom reuses the top value.
        int newPaddingLeft = (int) (shadowBlur + Math.abs(shadowDx));
        int newPaddingTop = (int) (shadowBlur + Math.abs(shadowDy));

        if (leftShadowEnabled) {
            leftPadding = newPaddingLeft;
        } else {
            leftPadding = 0;
        }

        if (topShadowEnabled) {
            topPadding = newPaddingTop;
        } else {
            topPadding = 0;
        }

        if (rightShadowEnabled) {
            rightPadding = newPaddingLeft;
        } else {
            rightPadding = 0;
        }

        if (bottomShadowEnabled) {
            bottomPadding = newPaddingTop;
        } else {
            bottomPadding = 0;
        }

        setPadding(leftPadding,topPadding,rightPadding,bottomPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentRect.left = leftPadding;
        contentRect.top = topPadding;
        contentRect.right = getWidth() - rightPadding;
        contentRect.bottom = getHeight() - bottomPadding;
        int actualHeight = (int) (contentRect.bottom - contentRect.top);

        // The radius is capped at half the content height; for example, a 30 px tall card with a
        // 40 px radius is drawn with 15.
        float radius = Math.min(cornerRadius, actualHeight / 2f);
        canvas.drawRoundRect(contentRect, radius, radius, backPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height is skipped because Bitmap.createBitmap rejects it.
        if (w > 0 && h > 0) {
            updateBackground(w, h);
        }
    }
}
