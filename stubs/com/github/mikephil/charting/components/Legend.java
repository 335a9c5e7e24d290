// Stand-in for the chart library (MPAndroidChart): the legend of a chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
