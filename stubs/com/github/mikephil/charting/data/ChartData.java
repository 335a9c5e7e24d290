// Stand-in for the chart library (MPAndroidChart): the data sets of one kind of chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {
    private final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        // A null set is added here, while the library skips it.
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public void notifyDataChanged() {
        // Nothing is computed from the entries ahead of time, so there is nothing to refresh.
    }
}
