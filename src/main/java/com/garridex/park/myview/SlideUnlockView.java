/*
 * Draws a rounded track, a fading label and a round thumb whose diameter is the view height, all
 * placed from thumbOffset. Touch handling moves thumbOffset between 0 and maxOffset(). onDraw
 * reads it and the slide-back animator also writes it, so a new touch and reset() both cancel that
 * animator first. Once unLocked is set, touches are refused until reset() clears it.
 */
package com.garridex.park.myview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slide-to-end bar: the round thumb is dragged from the left end to the right end. Reaching
 * the end locks the thumb there and reports setUnLocked(true); letting go earlier slides it back
 * and reports false. reset() puts the thumb back at the start.
 */
public class SlideUnlockView extends View {

    /**
     * Called once for each finished drag: true when the thumb was released at the far end, false
     * otherwise.
     */
    public interface OnUnLockListener {
        void setUnLocked(boolean unLocked);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private OnUnLockListener onUnLockListener;
    /** Thumb offset from its start position, 0..maxOffset(). */
    private float thumbOffset;
    /**
     * Finger x and thumb offset at ACTION_DOWN. Moves are applied relative to these, so the thumb
     * keeps the point where it was grabbed.
     */
    private float downX;
    private float downOffset;
    private boolean dragging;
    private boolean unLocked;
    private ValueAnimator backAnimator;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33000000);
        thumbPaint.setColor(0xFFFF5A5A);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnUnLockListener(OnUnLockListener onUnLockListener) {
        this.onUnLockListener = onUnLockListener;
    }

    public void reset() {
        if (backAnimator != null) {
            backAnimator.cancel();
        }
        unLocked = false;
        dragging = false;
        thumbOffset = 0;
        invalidate();
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float maxOffset() {
        // The distance the thumb can travel is the width minus its diameter: a 300 by 60 view
        // gives 300 - 60 = 240. It is clamped to at least 0 for a view narrower than its height.
        return Math.max(0, getWidth() - 2 * thumbRadius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (unLocked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbLeft = thumbOffset;
                // A drag starts only when the finger lands within the thumb's horizontal span.
                // Returning false leaves the gesture to other views.
                if (event.getX() < thumbLeft || event.getX() > thumbLeft + 2 * thumbRadius()) {
                    return false;
                }
                if (backAnimator != null) {
                    backAnimator.cancel();
                }
                dragging = true;
                downX = event.getX();
                downOffset = thumbOffset;
                // Keeps a scrolling parent from taking the gesture over in the middle of a drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Clamped to 0..maxOffset(). On a 300 by 60 view with downOffset 0 and downX
                    // 40, a move to x 320 gives 0 + 320 - 40 = 280, which becomes 240.
                    thumbOffset = Math.max(0, Math.min(maxOffset(), downOffset + event.getX() - downX));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Only a release within one pixel of the end counts, and it snaps the thumb to the
                // exact end. A cancelled gesture always slides back.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && thumbOffset >= maxOffset() - 1) {
                    thumbOffset = maxOffset();
                    unLocked = true;
                    invalidate();
                    if (onUnLockListener != null) {
                        onUnLockListener.setUnLocked(true);
                    }
                } else {
                    slideBack();
                    if (onUnLockListener != null) {
                        onUnLockListener.setUnLocked(false);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void slideBack() {
        // Animates from the current offset down to 0 over 200 ms and redraws on each frame.
        backAnimator = ValueAnimator.ofFloat(thumbOffset, 0);
        backAnimator.setDuration(200);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        backAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        trackRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, r, r, trackPaint);

        textPaint.setTextSize(r * 0.6f);
        // The label fades as the thumb advances: halfway, at 120 of 240, alpha is 255 * 0.5, about
        // 127. When the thumb cannot travel at all, the label stays opaque and no division by zero
        // happens.
        textPaint.setAlpha(maxOffset() > 0 ? (int) (255 * (1 - thumbOffset / maxOffset())) : 255);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the text vertically on y = r, the middle
        // of the track.
        float baseline = r - (fm.ascent + fm.descent) / 2f;
        // The label is centred at width / 2 + r, which is the middle of the stretch from 2r to the
        // width, to the right of the thumb's start.
        canvas.drawText("滑动结束运动", getWidth() / 2f + r, baseline, textPaint);

        canvas.drawCircle(thumbOffset + r, r, r, thumbPaint);
        // Alpha is set back to full so the arrows on the thumb do not fade with the label.
        textPaint.setAlpha(255);
        canvas.drawText(">>", thumbOffset + r, baseline, textPaint);
    }
}
