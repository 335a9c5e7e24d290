// Stand-in for the chart library (MPAndroidChart): the common part of the chart axes; keeps the range and label formatter it is given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float axisMaximum;
    private float axisMinimum;
    private boolean customAxisMax;
    private boolean customAxisMin;
    private ValueFormatter valueFormatter;

    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customAxisMax = true;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customAxisMin = true;
    }

    /** The axis goes back to a range taken from the data. */
    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
