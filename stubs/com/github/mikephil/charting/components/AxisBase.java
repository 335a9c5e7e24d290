// Stand-in for the chart library (MPAndroidChart): the common part of the chart axes; nothing is
// drawn, so the range and label formatter it is given are not kept.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    public void setAxisMaximum(float max) {
    }

    public void setAxisMinimum(float min) {
    }

    /** The axis goes back to a range taken from the data. */
    public void resetAxisMaximum() {
    }

    public void resetAxisMinimum() {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }
}
