// Stand-in for the chart library (MPAndroidChart): the entries of a candle series; nothing is drawn, so the candle style is not kept.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> {

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    public void setShadowColor(int color) {
    }

    public void setShadowWidth(float width) {
    }

    public void setDecreasingColor(int color) {
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
    }

    public void setIncreasingColor(int color) {
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
    }

    public void setNeutralColor(int color) {
    }
}
