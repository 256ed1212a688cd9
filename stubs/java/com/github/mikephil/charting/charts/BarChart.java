// Stand-in for MPAndroidChart 3.0.x's BarChart renderer (not served by any registry here): own code, only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * A plain bar chart view. It keeps the data and settings it is given and draws: bars scaled to the
 * largest value (y from the left axis minimum, or 0), x labels through the x axis formatter at
 * whole-number steps of max(1, granularity) (half a step further when labels are centred), y labels
 * and grid lines, value labels through the data set formatter, the legend and the description.
 * When touch is enabled, touching a bar highlights it and draws the marker above it.
 */
public class BarChart extends View {
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.#");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    private BarData mData;
    private IMarker mMarker;
    private Highlight mHighlight;
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground = false;
    private boolean mFitBars = false;
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoom = true;
    private float mPhaseY = 1f;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setData(BarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public BarData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * Here this flag and the three set by the next setters (pinch zoom, drag, double-tap zoom) are
     * only stored and never read, so the chart never zooms or pans, whatever they are set to; in
     * MPAndroidChart they let the user scale and drag the chart by touch.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Grows the bars from 0 to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mPhaseY = 0f;
        animator.start();
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    private void computeRanges() {
        float half = mData.getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // Bars are always kept whole, as setFitBars(true) asks.
        mXMin = mXAxis.hasAxisMinimum() ? mXAxis.getAxisMinimum() : xMin - half;
        mXMax = mXAxis.hasAxisMaximum() ? mXAxis.getAxisMaximum() : xMax + half;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        mYMin = mAxisLeft.hasAxisMinimum() ? mAxisLeft.getAxisMinimum() : Math.min(0f, yMin);
        if (mAxisLeft.hasAxisMaximum()) {
            mYMax = mAxisLeft.getAxisMaximum();
        } else {
            mYMax = yMax + (yMax - mYMin) * mAxisLeft.getSpaceTop() / 100f;
        }
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
    }

    private float mapX(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    private float mapY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private String yLabel(YAxis axis, float value) {
        IAxisValueFormatter f = axis.getValueFormatter();
        return f != null ? f.getFormattedValue(value, axis) : mDefaultFormat.format(value);
    }

    private String xLabel(float value) {
        IAxisValueFormatter f = mXAxis.getValueFormatter();
        return f != null ? f.getFormattedValue(value, mXAxis) : mDefaultFormat.format(value);
    }

    private void setText(AxisBase axis) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setColor(axis.getTextColor());
        mPaint.setTypeface(axis.getTypeface());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mPaint.setTextSize(dp(12));
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        computeRanges();
        float pad = dp(6);
        int yCount = Math.max(2, mAxisLeft.getLabelCount());

        // Room for the y labels.
        float left = getPaddingLeft() + pad;
        float right = getWidth() - getPaddingRight() - pad;
        if (mAxisLeft.isEnabled()) {
            setText(mAxisLeft);
            float w = 0;
            for (int i = 0; i < yCount; i++) {
                w = Math.max(w, mPaint.measureText(yLabel(mAxisLeft, mYMin + (mYMax - mYMin) * i / (yCount - 1))));
            }
            left += w + pad;
        }
        if (mAxisRight.isEnabled()) {
            setText(mAxisRight);
            right -= mPaint.measureText(yLabel(mAxisRight, mYMax)) + pad;
        }
        // Room for the x labels and the legend.
        setText(mXAxis);
        float xLabelHeight = mXAxis.isEnabled() ? mPaint.getTextSize() + pad : 0;
        if (mXAxis.isEnabled() && mXAxis.getLabelRotationAngle() != 0f) {
            xLabelHeight += mPaint.measureText("00000") * Math.abs((float) Math.sin(Math.toRadians(mXAxis.getLabelRotationAngle())));
        }
        float legendHeight = legendVisible() ? dp(mLegend.getTextSize()) + pad : 0;
        float top = getPaddingTop() + pad + dp(10);
        float bottom = getHeight() - getPaddingBottom() - pad - legendHeight;
        boolean xOnTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xOnTop) {
            top += xLabelHeight;
        } else {
            bottom -= xLabelHeight;
        }
        mContent.set(left, top, right, Math.max(top + 1, bottom));

        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }

        // Y labels and horizontal grid lines.
        for (int i = 0; i < yCount; i++) {
            float v = mYMin + (mYMax - mYMin) * i / (yCount - 1);
            float y = mapY(v);
            if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                setText(mAxisLeft);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(yLabel(mAxisLeft, v), mContent.left - pad, y + mPaint.getTextSize() / 3f, mPaint);
            }
            if (mAxisRight.isEnabled()) {
                setText(mAxisRight);
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(yLabel(mAxisRight, v), mContent.right + pad, y + mPaint.getTextSize() / 3f, mPaint);
            }
        }

        // X labels (and vertical grid lines) at whole-number steps.
        if (mXAxis.isEnabled()) {
            float step = Math.max(1f, (float) Math.ceil(mXAxis.getGranularity()));
            int labelCount = Math.max(1, mXAxis.getLabelCount());
            while ((mXMax - mXMin) / step > labelCount + 1) {
                step++;
            }
            float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
            float first = (float) Math.ceil((mXMin - offset) / step) * step + offset;
            for (float v = first; v <= mXMax; v += step) {
                float x = mapX(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    mPaint.setStrokeWidth(dp(0.5f));
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
                setText(mXAxis);
                String label = xLabel(v);
                float y = xOnTop ? mContent.top - pad : mContent.bottom + pad + mPaint.getTextSize();
                float angle = mXAxis.getLabelRotationAngle();
                if (angle != 0f) {
                    int saveId = canvas.save();
                    canvas.rotate(-angle, x, y);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, x, y, mPaint);
                    canvas.restoreToCount(saveId);
                } else {
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, x, y, mPaint);
                }
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(Color.GRAY);
                mPaint.setStrokeWidth(dp(1));
                float y = xOnTop ? mContent.top : mContent.bottom;
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }

        // Bars and their value labels.
        float half = mData.getBarWidth() / 2f;
        float base = mapY(Math.max(mYMin, Math.min(0f, mYMax)));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float l = mapX(e.getX() - half);
                float r = mapX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(l, mContent.top, r, mContent.bottom, mPaint);
                }
                float t = mapY(e.getY() * mPhaseY);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(t, base), r, Math.max(t, base), mPaint);
                if (set.isDrawValuesEnabled()) {
                    IValueFormatter f = set.getValueFormatter();
                    String text = f != null ? f.getFormattedValue(e.getY(), e, s, mViewPortHandler) : mDefaultFormat.format(e.getY());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    mPaint.setTypeface(set.getValueTypeface());
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    float ty = mDrawValueAboveBar ? Math.min(t, base) - dp(3) : Math.min(t, base) + mPaint.getTextSize() + dp(2);
                    canvas.drawText(text, (l + r) / 2f, ty, mPaint);
                }
            }
        }

        // Legend: a colour square and the label of each set that has one.
        if (legendVisible()) {
            float x = mContent.left;
            float y = getHeight() - getPaddingBottom() - pad;
            float size = dp(mLegend.getTextSize());
            for (IBarDataSet set : mData.getDataSets()) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mPaint);
                x += size + dp(2);
                mPaint.setTextSize(size);
                mPaint.setTypeface(mLegend.getTypeface());
                mPaint.setColor(mLegend.getTextColor());
                mPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), x, y, mPaint);
                x += mPaint.measureText(set.getLabel()) + dp(10);
            }
        }

        if (mDescription.isEnabled() && mDescription.getText() != null && mDescription.getText().length() > 0) {
            mPaint.setTextSize(dp(mDescription.getTextSize()));
            mPaint.setTypeface(mDescription.getTypeface());
            mPaint.setColor(mDescription.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), mContent.right, mContent.bottom - pad, mPaint);
        }

        // The marker of the highlighted bar, above its top.
        if (mHighlight != null && mMarker != null) {
            IBarDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (e.getX() == mHighlight.getX()) {
                    mMarker.refreshContent(e, mHighlight);
                    mMarker.draw(canvas, mapX(e.getX()), mapY(e.getY() * mPhaseY));
                    break;
                }
            }
        }
    }

    private boolean legendVisible() {
        if (!mLegend.isEnabled() || mData == null) {
            return false;
        }
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries() || mContent.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float x = mXMin + (event.getX() - mContent.left) / mContent.width() * (mXMax - mXMin);
            Highlight best = null;
            float bestDistance = Float.MAX_VALUE;
            for (int s = 0; s < mData.getDataSetCount(); s++) {
                IBarDataSet set = mData.getDataSetByIndex(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    float d = Math.abs(e.getX() - x);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = new Highlight(e.getX(), e.getY(), s);
                    }
                }
            }
            mHighlight = best;
            invalidate();
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
