// Stand-in for the chart library (MPAndroidChart): the entries of a line series; nothing is drawn, so mode, circle and fill style are not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends LineScatterCandleRadarDataSet<Entry> {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }
}
