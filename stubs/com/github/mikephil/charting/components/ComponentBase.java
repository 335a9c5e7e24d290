// Stand-in for the chart library (MPAndroidChart): the common part of a chart component; nothing is drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
        // Nothing is drawn, so whether the component shows is not kept.
    }

    public void setTextColor(int color) {
        // Nothing is drawn, so the text colour is not kept.
    }
}
