/*
 * Draws one bitmap through a single Matrix that maps bitmap pixels to view pixels. The image
 * starts fitted and centred; gestures then zoom it between the fitted scale and four times that,
 * and pan it within its edges. Touch events go to a ScaleGestureDetector for pinches. When no
 * pinch is in progress, they also go to a GestureDetector for taps, double taps, long presses and
 * drags. Each change edits the matrix, clamps it with keepInBounds and redraws. File loads decode
 * on a worker thread, and a generation counter drops the results of loads that a later setImage
 * has replaced.
 */
package com.garridex.park.ximageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows one bitmap fitted into the view, with pinch zoom, drag when zoomed and double-tap zoom.
 * setImage may be called from any thread: files are decoded off the UI thread and the result is
 * shown on it. The action listener hears taps, long presses, double taps (returning true skips
 * the built-in double-tap zoom) and the end of each setImage.
 */
public class XImageView extends View {

    /**
     * Callbacks run on the main thread: gestures come from touch handling, and onSetImageFinished
     * comes from showBitmap, which re-posts itself there. isImageClicked tells whether a tap fell
     * on the drawn bitmap. viewportInBmp is the visible part of the bitmap in bitmap pixels, and
     * it is empty when there is no bitmap.
     */
    public interface OnActionListener {
        void onSingleTapped(XImageView view, MotionEvent event, boolean isImageClicked);

        boolean onDoubleTapped(XImageView view, MotionEvent event);

        void onLongPressed(XImageView view, MotionEvent event);

        void onSetImageFinished(XImageView view, boolean success, Rect viewportInBmp);
    }

    /** Largest decoded side; bigger files are subsampled. */
    private static final int MAX_BITMAP_SIDE = 2048;
    /**
     * Relative to fitScale, so the limit follows the fitted size: a bitmap fitted at 0.5 can reach
     * at most 2.0.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * Target factor for a double tap; zoomBy still caps the result at MAX_ZOOM.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bumped by every setImage. A finished decode shows its bitmap only if no newer setImage
     * happened meanwhile, so a slow old file cannot replace a newer image.
     */
    private final AtomicInteger imageGeneration = new AtomicInteger();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Reused by imageRect to avoid allocating during scroll and touch handling. Each caller must
     * use the result before the next imageRect call overwrites it.
     */
    private final RectF tmpRect = new RectF();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    /**
     * Updated only when fitImage has both a bitmap and a non-zero view size; otherwise it keeps
     * its last value.
     */
    private float fitScale = 1f;
    private OnActionListener actionListener;

    public XImageView(Context context) {
        this(context, null);
    }

    public XImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets the detector go on to report scroll, tap
                // and double-tap events for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (actionListener != null) {
                    actionListener.onSingleTapped(XImageView.this, e, isInImage(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (actionListener != null && actionListener.onDoubleTapped(XImageView.this, e)) {
                    return true;
                }
                if (bitmap != null) {
                    // The 1% margin absorbs float error, so an image at its fitted scale counts as
                    // not zoomed. When zoomed in, a double tap returns to fit; otherwise it zooms
                    // 2.5x around the tap, for example from fitScale 0.5 to 1.25.
                    if (currentScale() > fitScale * 1.01f) {
                        fitImage();
                    } else {
                        zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (actionListener != null) {
                    actionListener.onLongPressed(XImageView.this, e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (bitmap != null) {
                    // The distances are the old position minus the new one, so they are negated to
                    // move the image along with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInBounds();
                    invalidate();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (bitmap != null) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void setImage(Bitmap bmp) {
        // The bump also cancels any file decode still running, so its result is dropped when it
        // arrives.
        imageGeneration.incrementAndGet();
        showBitmap(bmp);
    }

    public void setImage(File file) {
        setImage(file, Bitmap.Config.ARGB_8888);
    }

    public void setImage(final File file, final Bitmap.Config config) {
        final int generation = imageGeneration.incrementAndGet();
        // One new thread per call. Several loads may run at once, but only the one from the latest
        // generation is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = decodeFile(file, config);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation == imageGeneration.get()) {
                            // A null bitmap from a missing or undecodable file is still shown: it
                            // clears the view and reports success as false.
                            showBitmap(bmp);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decodeFile(File file, Bitmap.Config config) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size until the larger side divided by it is at most 2048. For a
        // 5000x3000 file, 5000 and 2500 are too large but 1250 fits, so it decodes at 1250x750. If
        // the bounds pass cannot read the file, outWidth is -1, so the loop stays at 1 and the
        // decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_BITMAP_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    private void showBitmap(final Bitmap bmp) {
        // Off the main thread it re-posts itself, so the fields and the listener are touched only
        // on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBitmap(bmp);
                }
            });
            return;
        }
        bitmap = bmp;
        // Resets the matrix for each new image, so zoom and pan never carry over from the previous
        // one.
        fitImage();
        if (actionListener != null) {
            actionListener.onSetImageFinished(this, bmp != null, getViewportInBitmap());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change, including the first layout, refits the image and drops the current
        // zoom.
        fitImage();
    }

    /** Scales the bitmap to fit the view and centres it. */
    private void fitImage() {
        matrix.reset();
        // Before layout the size is 0, so the matrix stays at identity until onSizeChanged fits
        // the image.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes both sides fit. A 2000x1000 bitmap in a 1000x1000 view gives
            // min(0.5, 1.0) = 0.5, so it is drawn 1000x500 and shifted down 250 to centre it.
            fitScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            matrix.setScale(fitScale, fitScale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * fitScale) / 2f,
                    (getHeight() - bitmap.getHeight() * fitScale) / 2f);
        }
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales and translations are ever applied, with no rotation, so MSCALE_X is
        // the current zoom level.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the new scale to between fitScale and 4 times fitScale, then applies only the
        // ratio needed to reach it. At fitScale 0.5 and a current scale of 1.8, a pinch factor of
        // 1.5 asks for 2.7, which is capped at 2.0, so the applied factor is 2.0/1.8. Scaling
        // about the focus keeps that screen point over the same bitmap pixel.
        float target = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, currentScale() * factor));
        float applied = target / currentScale();
        matrix.postScale(applied, applied, focusX, focusY);
        keepInBounds();
        invalidate();
    }

    private RectF imageRect() {
        // Maps the bitmap's bounds through the matrix into view coordinates.
        tmpRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(tmpRect);
        return tmpRect;
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps its edges out. */
    private void keepInBounds() {
        RectF rect = imageRect();
        float dx = 0;
        float dy = 0;
        // A wider image has any gap at one edge closed. For example, in a 1000-wide view an image
        // spanning 100 to 1300 shifts by -100 so its left edge sits at 0. A narrower image is
        // always recentred, so it cannot be dragged sideways.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private boolean isInImage(float x, float y) {
        // Tests the mapped rectangle, so taps on the empty bands around a fitted image report
        // false.
        return bitmap != null && imageRect().contains(x, y);
    }

    /** The part of the bitmap the view shows, in bitmap pixels. */
    private Rect getViewportInBitmap() {
        Rect viewport = new Rect();
        if (bitmap == null) {
            return viewport;
        }
        Matrix inverse = new Matrix();
        // The inverse maps the view rectangle back into bitmap pixels, roundOut widens it to whole
        // pixels, and intersect trims it to the bitmap. A 2000x1000 bitmap fitted in a 1000x1000
        // view maps y from -500 to 1500, so the result is (0,0,2000,1000).
        matrix.invert(inverse);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        inverse.mapRect(rect);
        rect.roundOut(viewport);
        if (!viewport.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            viewport.setEmpty();
        }
        return viewport;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (bitmap == null) {
            return false;
        }
        RectF rect = imageRect();
        // Tells a surrounding pager whether the image can still pan: a negative direction asks
        // whether the image extends past the view's left edge. The half-pixel tolerance stops
        // float rounding at an edge from reporting that it can scroll.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A pinch belongs to this view, not to a pager around it.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees every event so it can track pointers. The gesture detector is
        // skipped during a pinch so that a pinch does not also scroll or tap.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so it is skipped.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
