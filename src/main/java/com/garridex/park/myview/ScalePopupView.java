/*
 * Inflates popup_scale and sizes its image to a square taken from the width and height passed in.
 * The image is loaded only when the address is non-empty. A click listener on the root view
 * dismisses the popup. A caller's listener is wrapped so it runs before the dismiss. Only
 * showAtLocation adds the grow animation.
 */
package com.garridex.park.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garridex.park.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the user's QR code image (the qcode address from the server, loaded through
 * ImageLoader) on a dimmed screen-sized popup. The card grows in when shown; a tap anywhere
 * closes it. The listener, when given, also receives taps on the card.
 */
public class ScalePopupView extends PopupWindow {
    private View view;
    private View scale_card;

    public ScalePopupView(Context context, View.OnClickListener itemsOnClick, String qcode, int width, int height) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_scale, null);
        scale_card = view.findViewById(R.id.scale_card);
        ImageView scale_image = (ImageView) view.findViewById(R.id.scale_image);

        // The side is three fifths of the shorter side, in integer math: a 1080 by 1920 popup
        // gives 1080 * 3 / 5 = 648 pixels.
        int size = Math.min(width, height) * 3 / 5;
        ViewGroup.LayoutParams lp = scale_image.getLayoutParams();
        lp.width = size;
        lp.height = size;
        scale_image.setLayoutParams(lp);
        // A null or empty address skips loading, so the image view keeps whatever the layout gives
        // it.
        if (qcode != null && !qcode.equals("")) {
            ImageLoader.getInstance().displayImage(qcode, scale_image);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (itemsOnClick != null) {
            final View.OnClickListener onCard = itemsOnClick;
            // The caller's listener runs first and the popup is dismissed after it, so the
            // listener still sees an open popup.
            scale_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCard.onClick(v);
                    dismiss();
                }
            });
        }

        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation starts after the window is shown, so the card is already attached. It
        // scales from 30% to full size about the card's centre over 250 ms.
        super.showAtLocation(parent, gravity, x, y);
        ScaleAnimation animation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(250);
        scale_card.startAnimation(animation);
    }
}
