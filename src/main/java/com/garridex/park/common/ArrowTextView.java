/*
 * Draws the TextView's background itself: a filled rounded rectangle that stops short of the
 * bottom, with a triangular pointer hanging from the centre of its lower edge, then the text over
 * it. Colour, corner radius and pointer size come from the ArrowTextView XML attributes or from
 * the setters, and each setter calls invalidate() to repaint. Any size left at zero, and a zero
 * colour, get a default when the view is drawn.
 */
package com.garridex.park.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.garridex.park.R;

/**
 * @desc:带箭头的气泡提示
 */

public class ArrowTextView extends TextView {

    private int color;
    private float radius;
    //向下箭头的底边宽度
    private float arrowWidth;
    //向下箭头的高
    private float arrowHeight;

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini(context, attrs);
    }

    /**
     * Attributes are read by their index in the ArrowTextView styleable array, with 0 as the
     * default for each size and red for the colour; recycle() hands the TypedArray back once the
     * values are copied.
     */
    private void ini(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowTextView);
        radius = a.getDimension(3, 0);
        arrowWidth = a.getDimension(1, 0);
        arrowHeight = a.getDimension(0, 0);
        color = a.getColor(2, Color.RED);
        a.recycle();
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini(context, attrs);
    }

    /**
     * Skips attribute reading, so all sizes and the colour stay 0 until a setter runs, and onDraw
     * falls back to its defaults.
     */
    public ArrowTextView(Context context) {
        super(context);
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        //画笔
        Paint paint = new Paint();
        // A colour of 0 is drawn as opaque red instead of fully transparent.
        int bgColor = color == 0 ? 0xFFFF0000 : color;
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        //容器的宽
        int viewW = this.getWidth();
        //默认圆角
        if (radius == 0) {
            // With COMPLEX_UNIT_PX the value comes back unchanged, so the defaults are 5, 20 and
            // 15 raw pixels; they are written into the fields, so later draws reuse them.
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 5, getResources().getDisplayMetrics());
        }
        //默认箭头
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics());
        }
        if (arrowHeight == 0) {
            arrowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 15, getResources().getDisplayMetrics());
        }
        // For example, width 200 and arrowWidth 20 give centerX 100 and base points at 90 and 110;
        // height 60 and arrowHeight 15 put the rectangle's bottom at 45 and the tip at 60.
        int centerX = viewW / 2;
        //箭头底边右边点
        float bottomR = centerX + arrowWidth / 2;
        //箭头底边左边点
        float bottomL = centerX - arrowWidth / 2;
        //绘制背景
        Float bottomH = getHeight() - arrowHeight;
        RectF rect = new RectF(0, 0, this.getWidth(), bottomH);
        canvas.drawRoundRect(rect, radius, radius, paint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(centerX, bottomH + arrowHeight);
        // The base sits one pixel above the rectangle's bottom edge, so triangle and rectangle
        // overlap and no gap shows between them.
        path.lineTo(bottomL, bottomH - 1);
        path.lineTo(bottomR, bottomH - 1);
        path.lineTo(centerX, bottomH + arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        // Runs last so the text is painted over the bubble.
        super.onDraw(canvas);
    }
}
