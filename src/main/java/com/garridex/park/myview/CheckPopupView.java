/*
 * Inflates popup_check into a full-width, content-height popup with three buttons. The two item
 * buttons are wired straight to the caller's listener, so the popup stays open until that listener
 * dismisses it. The cancel button dismisses it directly.
 */
package com.garridex.park.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garridex.park.R;

/**
 * Bottom popup for choosing how to log in: dialog_item1 and dialog_item2 go to the caller's
 * listener (which dismisses the popup itself), dialog_cancel only closes it.
 */
public class CheckPopupView extends PopupWindow {
    private View view;

    public CheckPopupView(Context context, View.OnClickListener itemsOnClick) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_check, null);
        view.findViewById(R.id.dialog_item1).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.dialog_item2).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a transparent background drawable set, so a tap
        // outside the popup or the back key closes it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
