/*
 * Shows a full-width popup of three items over a dimmed Activity window. The first two items
 * report clicks to the caller's listener, and the third only dismisses. The dismiss listener
 * undoes the dimming that the constructor applies.
 */
package com.garridex.park.view.popupview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.utils.StringUtils;

public class ImageCheckPopupView extends PopupWindow {
    private View view;
    private LinearLayout dialog_linear;
    private TextView dialog_item1,dialog_item2,dialog_item3;

    private Context mContext;

    /**
     * The context is cast to Activity here and in onDismiss, so any other Context fails with a
     * ClassCastException. One listener serves items 1 and 2; it receives the clicked view, which
     * is how the caller tells them apart.
     */
    public ImageCheckPopupView(Context context,View.OnClickListener itemsOnClick,int imgTopAnim){
        view = LayoutInflater.from(context).inflate(R.layout.image_layout_dialog,null);

        dialog_item1 = view.findViewById(R.id.dialog_item1);
        dialog_item2 = view.findViewById(R.id.dialog_item2);
        dialog_item3 = view.findViewById(R.id.dialog_item3);

        dialog_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        dialog_item1.setOnClickListener(itemsOnClick);
        dialog_item2.setOnClickListener(itemsOnClick);

        this.setOutsideTouchable(true);
        // Returning true makes the content view claim every touch it receives.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the host window, reversing the 0.5 alpha set at
                // construction.
                WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
                layoutParams.alpha = 1f;
                ((Activity)context).getWindow().setAttributes(layoutParams);
            }
        });

        int width = StringUtils.dip2px(context, 270);
        int width2 = view.getMeasuredWidth();
        // 140dp is converted to pixels for the current density, and this is the height applied
        // below.
        int height = StringUtils.dip2px(context, 140);

        this.setContentView(this.view);
        this.setHeight(height);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        // The dim takes effect when the popup is built, not when it is shown, and only onDismiss
        // resets it.
        WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        ((Activity)context).getWindow().setAttributes(layoutParams);

        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setAnimationStyle(R.style.take_photo_anim);

    }
}
