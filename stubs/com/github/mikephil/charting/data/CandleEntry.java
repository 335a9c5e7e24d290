// Stand-in for the chart library (MPAndroidChart): one candle of a candle chart; its y is the middle
// of the shadow. Nothing is drawn, so open and close are not kept.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
    }
}
