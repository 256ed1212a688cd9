// Replacement for NavigationTabBar (not served by any registry here): own code, only the members the app calls.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs, each showing its model's icon with the title below. The selected tab has
 * a round mark in its model's colour behind a fully opaque icon; other icons are faded. Tapping a
 * tab moves the ViewPager to that page; page changes of the pager move the selection and reach the
 * listener given to setOnPageChangeListener.
 */
public class NavigationTabBar extends View {

    public static class Model {
        private final Drawable mIcon;
        private final int mColor;
        private final String mTitle;

        Model(Builder builder) {
            mIcon = builder.mIcon;
            mColor = builder.mColor;
            mTitle = builder.mTitle;
        }

        public static class Builder {
            private final Drawable mIcon;
            private final int mColor;
            private String mTitle = "";

            public Builder(Drawable icon, int color) {
                mIcon = icon;
                mColor = color;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }

    private final List<Model> mModels = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mIndex;

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only View, so the library's own layout attributes are not read here, though
     * NavigationTabBar reads them.
     */
    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModels(List<Model> models) {
        mModels.clear();
        mModels.addAll(models);
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        mViewPager = viewPager;
        mIndex = index;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The selection jumps to the new page with no animation, where the library
                // animates the change.
                mIndex = position;
                invalidate();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        viewPager.setCurrentItem(index, false);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) dp(56);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mModels.isEmpty()) {
            return;
        }
        float cellWidth = (float) getWidth() / mModels.size();
        float textSize = dp(12);
        float iconSize = Math.min(dp(24), getHeight() - textSize - dp(12));
        float iconTop = (getHeight() - iconSize - textSize - dp(4)) / 2f;
        for (int i = 0; i < mModels.size(); i++) {
            Model model = mModels.get(i);
            boolean selected = i == mIndex;
            float cx = cellWidth * i + cellWidth / 2f;
            if (selected) {
                mPaint.setColor(model.mColor);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, iconTop + iconSize / 2f, iconSize / 2f + dp(4), mPaint);
            }
            if (model.mIcon != null) {
                Drawable icon = model.mIcon.mutate();
                icon.setBounds((int) (cx - iconSize / 2f), (int) iconTop, (int) (cx + iconSize / 2f), (int) (iconTop + iconSize));
                icon.setAlpha(selected ? 255 : 140);
                icon.draw(canvas);
            }
            // Every tab always draws its title, unlike the library, which shows titles only when
            // titling is turned on.
            mPaint.setTextSize(textSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mPaint.setColor(selected ? Color.rgb(51, 51, 51) : Color.GRAY);
            canvas.drawText(model.mTitle == null ? "" : model.mTitle, cx, iconTop + iconSize + dp(4) + textSize, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mModels.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / ((float) getWidth() / mModels.size()));
            index = Math.max(0, Math.min(index, mModels.size() - 1));
            performClick();
            if (mViewPager != null) {
                mViewPager.setCurrentItem(index, true);
            } else {
                mIndex = index;
                invalidate();
            }
        }
        return true;
    }
}
