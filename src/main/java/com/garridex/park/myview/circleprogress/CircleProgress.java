/*
 * Draws a background arc, a value arc, the rounded value and an optional hint. The drawing follows
 * mShownValue, the value on screen, while mValue holds the last target. setValue cancels any
 * running animator and starts a new one from the shown value to the target, so a new value set
 * mid-animation continues from what is on screen. Size and padding are read again on every draw.
 */
package com.garridex.park.myview.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270-degree ring showing value against maxValue, with the value in the middle and a hint
 * below it. setValue animates from the value shown to the new one over the animation time.
 */
public class CircleProgress extends View {
    /**
     * Android measures angles clockwise from three o'clock, so 135 degrees is bottom-left. A
     * 270-degree sweep ends at 45 degrees, bottom-right, which leaves the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint bgArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private long mAnimTime = 1000;
    private float mMaxValue = 100;
    private float mValue;
    private float mShownValue;
    private CharSequence mHint;
    private ValueAnimator mAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND);
        bgArcPaint.setColor(0xFFE5E5E5);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF3CB4F0);
        valuePaint.setColor(0xFF333333);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        hintPaint.setColor(0xFF999999);
        hintPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Read only when setValue builds the next animator, so an animation already running keeps its
     * old duration.
     */
    public void setAnimTime(long animTime) {
        mAnimTime = animTime;
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShownValue, value);
        mAnimator.setDuration(mAnimTime);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // After cancelling, the shown value jumps to the target so the view draws the final
            // value if it is attached again.
            mShownValue = mValue;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 14f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The radius is pulled in by half a stroke so the stroke fits inside the padded square: a
        // 280-pixel square gives stroke 20 and radius 130.
        float radius = (size - stroke) / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        bgArcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, bgArcPaint);
        // The fraction is clamped to 0..1, and a maximum of zero or less gives an empty arc. A
        // value of 50 out of 200 sweeps 270 * 0.25 = 67.5 degrees.
        float percent = mMaxValue > 0 ? Math.min(1f, Math.max(0f, mShownValue / mMaxValue)) : 0f;
        if (percent > 0) {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent, false, arcPaint);
        }

        valuePaint.setTextSize(size / 5f);
        // The value's baseline sits at cy, so the number is drawn above the centre. The hint's
        // baseline sits a sixth of the size below it.
        canvas.drawText(String.valueOf(Math.round(mShownValue)), cx, cy, valuePaint);
        if (mHint != null) {
            hintPaint.setTextSize(size / 12f);
            canvas.drawText(mHint.toString(), cx, cy + size / 6f, hintPaint);
        }
    }
}
