// Stand-in for the chart library (MPAndroidChart): a y axis of a chart, on its left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        // Nothing is drawn, so the side is not kept.
    }
}
