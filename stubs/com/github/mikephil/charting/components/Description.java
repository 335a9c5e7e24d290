// Stand-in for the chart library (MPAndroidChart): the description text of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public void setText(String text) {
        // Nothing is drawn, so the text is not kept.
    }
}
