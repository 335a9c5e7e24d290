// Stand-in for the chart library (MPAndroidChart): the entries of a line series; nothing is drawn, so circle and fill style are not kept.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends LineScatterCandleRadarDataSet<Entry> {
    private Mode mode = Mode.LINEAR;

    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawFilled(boolean enabled) {
    }
}
