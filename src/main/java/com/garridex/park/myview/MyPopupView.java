package com.garridex.park.myview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garridex.park.R;

/**
 * Bottom share menu. Every caller passes type 1, the share menu, which offers
 * pop_layout1..pop_layout4: WeChat friend, WeChat moments, QQ and Qzone. A tap closes the menu and is passed on to the
 * caller's listener; pop_cancel and touches outside only close it.
 */
public class MyPopupView extends PopupWindow {
    private View view;

    public MyPopupView(Context context, final View.OnClickListener itemsOnClick, int type) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_my, null);

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (itemsOnClick != null) {
                    itemsOnClick.onClick(v);
                }
            }
        };
        view.findViewById(R.id.pop_layout1).setOnClickListener(onItemClick);
        view.findViewById(R.id.pop_layout2).setOnClickListener(onItemClick);
        view.findViewById(R.id.pop_layout3).setOnClickListener(onItemClick);
        view.findViewById(R.id.pop_layout4).setOnClickListener(onItemClick);
        view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.take_photo_anim);
    }
}
