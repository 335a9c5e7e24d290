// Stand-in for the chart library (MPAndroidChart): the data of a candle chart.
package com.github.mikephil.charting.data;

public class CandleData extends ChartData<CandleDataSet> {
}
