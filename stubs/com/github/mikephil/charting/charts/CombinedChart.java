// Stand-in for the chart library (MPAndroidChart): a chart view that keeps the data, axes and listener it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private CombinedData data;
    private OnChartValueSelectedListener selectionListener;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Selects the given values; null clears the selection. Nothing is drawn, so the selection is not kept. */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return selectionListener;
    }

    public void notifyDataSetChanged() {
        // Nothing is computed from the data ahead of drawing, so there is nothing to refresh.
    }

    public void animateX(int durationMillis) {
        // Nothing is drawn, so there is nothing to animate.
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        // No zoom: nothing is drawn.
    }

    public void setPinchZoom(boolean enabled) {
        // No zoom: nothing is drawn.
    }

    public void setDrawGridBackground(boolean enabled) {
        // Nothing is drawn.
    }
}
