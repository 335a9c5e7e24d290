// Stand-in for the chart library (MPAndroidChart): turns a value of the chart into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
