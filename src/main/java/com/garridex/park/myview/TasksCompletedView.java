/*
 * Draws, centred in the view, a filled circle, a pale full ring, a solid arc for the current
 * progress and a label. setProgress clamps its input to 0..100 and uses postInvalidate, so it may
 * be called from a thread other than the UI thread. onDraw reads only mProgress and the view size.
 */
package com.garridex.park.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "end" button with a progress ring around it. The caller advances the ring with
 * setProgress(0..100) while the button is held.
 */
public class TasksCompletedView extends View {
    private static final int TOTAL_PROGRESS = 100;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int mProgress;

    public TasksCompletedView(Context context) {
        this(context, null);
    }

    public TasksCompletedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TasksCompletedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(0xFFFF5A5A);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(TOTAL_PROGRESS, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // All sizes come from the shorter side. A 160-pixel view gives radius 80, stroke 10 and
        // ring radius 75, so the stroke's outer edge meets the view edge. The filled circle then
        // has radius 65, which leaves a stroke-wide gap inside the ring.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float stroke = radius / 8f;
        float ringRadius = radius - stroke / 2f;

        canvas.drawCircle(cx, cy, radius - stroke * 1.5f, circlePaint);

        ringPaint.setStrokeWidth(stroke);
        ringRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        ringPaint.setColor(0x33FF5A5A);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        if (mProgress > 0) {
            ringPaint.setColor(0xFFFF5A5A);
            // The arc starts at -90 degrees, the top, and sweeps clockwise in proportion to
            // progress: progress 25 gives 90 degrees.
            canvas.drawArc(ringRect, -90, 360f * mProgress / TOTAL_PROGRESS, false, ringPaint);
        }

        textPaint.setTextSize(radius / 2.5f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent from cy centres the label vertically.
        canvas.drawText("结束", cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
