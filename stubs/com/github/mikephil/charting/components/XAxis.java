// Stand-in for the chart library (MPAndroidChart): the x axis of a chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        // Nothing is drawn, so the position is not kept.
    }
}
