// Stand-in for the chart library (MPAndroidChart): a selected value of a chart; nothing selects
// values here, so it holds nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
