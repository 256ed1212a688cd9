/*
 * Builds a loading dialog with a drawn ring that a caller-supplied animation resource spins, and
 * an optional message beneath it. The constructor inflates the layout, installs the ring drawable
 * and loads the animation once. onStart starts that animation and onStop clears it, so the spin
 * follows the dialog's visibility and the same Animation object is reused across repeated show and
 * dismiss calls. The nested drawable paints the ring in code, so the ring needs no image resource.
 */
package com.garridex.park.repair;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garridex.park.R;

/**
 * Loading dialog: a ring image spun by the given animation resource (R.anim.animloading) above
 * an optional message. The animation runs while the dialog is shown.
 */
public class MyProgressDialog extends Dialog {
    private ImageView progress_image;
    private TextView progress_text;
    private Animation animation;

    public MyProgressDialog(Context context, String message, int animRes) {
        super(context);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_progress_dialog);
        // A transparent window background hides the default dialog frame, so only the layout's own
        // views are visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);

        progress_image = (ImageView) findViewById(R.id.progress_image);
        progress_text = (TextView) findViewById(R.id.progress_text);
        progress_image.setImageDrawable(new RingDrawable());
        animation = AnimationUtils.loadAnimation(context, animRes);

        // A null or empty message hides the text view with GONE, so it takes no space and the ring
        // sits alone.
        if (message == null || message.equals("")) {
            progress_text.setVisibility(View.GONE);
        } else {
            progress_text.setText(message);
        }
    }

    // show() and dismiss() are Dialog's own; they reach onStart and onStop on the UI thread.
    @Override
    protected void onStart() {
        super.onStart();
        progress_image.startAnimation(animation);
    }

    @Override
    protected void onStop() {
        progress_image.clearAnimation();
        super.onStop();
    }

    /**
     * A grey ring with a white three-quarter arc, so that a rotation is visible.
     */
    private static class RingDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        RingDrawable() {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // The stroke width is a tenth of the shorter side, and the rect is inset by a full
            // stroke so the stroke, which is centred on the path, stays inside the bounds. For
            // 100x100 bounds the stroke is 10, the arc runs on the square from 10 to 90, and the
            // painted edge reaches from 5 to 95.
            float stroke = Math.min(getBounds().width(), getBounds().height()) / 10f;
            paint.setStrokeWidth(stroke);
            rect.set(getBounds());
            rect.inset(stroke, stroke);
            paint.setColor(0x55FFFFFF);
            canvas.drawArc(rect, 0, 360, false, paint);
            paint.setColor(Color.WHITE);
            // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at
            // twelve o'clock and the uncovered gap runs from nine to twelve.
            canvas.drawArc(rect, -90, 270, false, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only the stroked ring is painted, and the rest of the bounds
            // stays see-through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
