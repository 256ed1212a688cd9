/*
 * Shows `Category` names as fixed-height, centered text rows. The row at index `selected` gets a
 * white background and blue text; every other row gets gray with dark text. `setSelected` only
 * stores the index, so the list repaints only after `notifyDataSetChanged`.
 */
package com.garridex.park.activity.main.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garridex.park.activity.main.sport.model.Category;
import com.garridex.park.utils.StringUtils;

import java.util.List;

/**
 * 运动器材分类列表，选中的一项高亮显示
 */
public class InstructionAdapter extends BaseAdapter {

    private Context context;
    private List<Category> list;
    /**
     * A position in `list`; a value outside `0..size-1` highlights no row.
     */
    private int selected;

    public InstructionAdapter(Context context, List<Category> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Layout, gravity and size are set only on new views. Text and colors are set on every
        // call because a recycled row may have been the selected one.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StringUtils.dip2px(context, 50)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(list.get(position).getName());
        if (position == selected) {
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#2b8cf7"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            textView.setTextColor(Color.parseColor("#333333"));
        }
        return textView;
    }
}
