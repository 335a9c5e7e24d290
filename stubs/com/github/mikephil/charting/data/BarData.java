// Stand-in for the chart library (MPAndroidChart): the data of a bar chart.
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
}
