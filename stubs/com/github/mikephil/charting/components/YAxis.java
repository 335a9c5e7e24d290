// Stand-in for the chart library (MPAndroidChart): a y axis of a chart, on its left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency axisDependency;

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }
}
