/*
 * Shows the price history of one exchange market in a CombinedChart, either as a line chart or as
 * a candlestick chart, with optional volume bars. The selected period tab decides how many hourly
 * or daily records buildQueries asks the realtime database for. loadData then attaches a single
 * ValueEventListener to the history query or the candle query, depending on candleMode. Each data
 * change is parsed, sorted by date into historyInfos or candleInfos, and drawn through drawChart;
 * the other list is emptied so the axis formatter and showSelectedValue read only the active
 * mode's data. Tab changes and the candle menu toggle both rebuild the queries before reloading,
 * and preferences keep the chosen tab and chart type.
 */
package com.cydafen.bitcoinwatcher.view.chart

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.cydafen.bitcoinwatcher.R

import app.config.AdConfig
import app.config.Analytics
import app.config.FeatureFlags

import java.text.DateFormat
import java.util.ArrayList
import java.util.Collections

import app.prefs.ExchangeType
import app.prefs.Period
import app.prefs.PreferenceKey

import app.entity.SettingEntity

import app.util.DateUtil
import app.util.FormatUtil
import app.prefs.PreferenceUtil

import app.data.MarketStats
import app.data.TickerInfo

import app.database.DatabaseHolder

import app.data2.CandleInfoParser
import app.data2.HistoryInfoParser

class ChartActivityFragment : Fragment() {

    private var tabLayout: TabLayout? = null

    /**
     * Hold the x index and price of the newest plotted point. The selected-value text falls back
     * to these when the chart highlight is cleared.
     */
    private var lastIndex = 0.0
    private var lastPrice = 0.0

    private var progressBar: ProgressBar? = null

    /**
     * When true, candles are drawn from candleQuery; when false, a line is drawn from
     * historyQuery. The value is restored from the chartTypeCandle preference and saved back to
     * it.
     */
    private var candleMode = false

    private lateinit var adViewContainer: FrameLayout
    private lateinit var adView: AdView
    private lateinit var chart: CombinedChart
    private lateinit var textValueSelected: TextView
    /**
     * buildQueries replaces both queries together for the current tab, but only one of them has
     * the listener attached at any time.
     */
    private var historyQuery: Query? = null
    private var candleQuery: Query? = null
    /**
     * The one listener currently attached. It is kept so it can be detached from both queries
     * before a new one is attached, when the queries are replaced and when the view is destroyed.
     */
    private var listener: ValueEventListener? = null
    private val logTag = "ChartFragment"

    /**
     * Kept sorted by date, so a record's list position equals the x value of its chart entry and
     * the index used by the axis labels.
     */
    private var historyInfos: List<TickerInfo> = ArrayList()
    private var candleInfos: List<MarketStats> = ArrayList()
    /**
     * Preference key under which the selected period tab position is stored.
     */
    private val periodPrefKey = "segPeriod"

    /**
     * Record counts passed to limitToLast: a year of days, a month of days, a week of hours and a
     * day of hours.
     */
    private val yearDays = 366
    private val monthDays = 31
    private val weekHours = 168
    private val dayHours = 24

    /**
     * Set by buildQueries: HOUR for tabs 0 and 1, DAY for tabs 2 to 4. It decides which volume
     * field is read and whether labels show the time as well as the date.
     */
    private var period: Period = Period.HOUR

    /**
     * Used when the intent gives no id that fromId maps to an exchange type.
     */
    private var exchange = ExchangeType.FOXBIT_BTC_REAL
    /**
     * Reported to analytics in trackChartView. It defaults to Tab when the intent carries no
     * source extra.
     */
    private var source: String = "Tab"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment does not receive onCreateOptionsMenu, so the candle
        // toggle would never appear.
        setHasOptionsMenu(true)
        candleMode = PreferenceUtil.getBoolean(requireActivity(), "chartTypeCandle", false)
        // A missing intent or extra gives null or 0. Anything fromId returns null for falls back
        // to FOXBIT_BTC_REAL.
        val exchangeTypeId = requireActivity().intent?.getIntExtra("exchangeTypeId", 0)
        exchange = ExchangeType.fromId(exchangeTypeId)
            ?: ExchangeType.FOXBIT_BTC_REAL
        source = requireActivity().intent?.getStringExtra("source") ?: "Tab"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_chart, container, false)
        // The AdView is created and added even when ads are disabled, because onPause, onResume
        // and onDestroy call it without checking.
        adView = AdView(requireActivity())
        adViewContainer = rootView.findViewById<FrameLayout>(R.id.ad_view_container)!!
        adViewContainer.addView(adView)

        chart = rootView.findViewById<CombinedChart>(R.id.chart)!!
        textValueSelected = rootView.findViewById<TextView>(R.id.textValueSelected)!!

        activity?.setTitle(exchange.displayName)
        tabLayout = rootView.findViewById(R.id.tabPeriod)
        progressBar = rootView.findViewById(R.id.progressBarChart)

        // When ads are off, the container is hidden instead of left as an empty strip.
        if (AdConfig.isEnabled() && FeatureFlags.isChartAdEnabled()) loadAd() else adViewContainer.visibility = View.GONE

        Analytics.logScreenView("ChartView", "tab", "tab-3", emptyMap())

        tabLayout?.let {
            // The saved tab is selected before setupTabListener adds the listener, so restoring it
            // does not trigger an extra reload. A missing preference selects tab 0.
            it.getTabAt(PreferenceUtil.getInteger(requireActivity(), periodPrefKey) ?: 0)?.select()
        }

        setupTabListener()
        // Queries are built only once per fragment instance. When the view is recreated, the
        // existing queries are reused and loadData attaches a fresh listener to them.
        if (historyQuery == null) buildQueries()
        loadData()
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chart, menu)
        // updateCandleIcon shows the mode the toggle switches to: the line icon while in candle
        // mode, the candle icon otherwise.
        updateCandleIcon(menu.findItem(R.id.menu_candle))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_candle) {
            // buildQueries detaches the current listener and recreates both queries for the
            // selected tab. loadData then attaches to the query that matches the new mode.
            candleMode = !candleMode
            updateCandleIcon(item)
            buildQueries()
            loadData()
            // The preference is written only after the reload has started, so it always matches
            // the mode now on screen.
            PreferenceUtil.putBoolean(requireActivity(), "chartTypeCandle", candleMode)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
        // The pause flag is set after the ad and the fragment are paused, and it is cleared again
        // in onResume.
        DatabaseHolder.setChartPaused(true)
    }

    override fun onResume() {
        adView.resume()
        super.onResume()
        DatabaseHolder.setChartPaused(false)
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
        // The settings insert runs on a new thread, which keeps the database write off the main
        // thread during teardown.
        Thread { saveLastChartOpen() }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached together with the view because its callbacks draw into chart
        // and textValueSelected, which belong to that view.
        listener?.let {
            historyQuery?.removeEventListener(it)
            candleQuery?.removeEventListener(it)
        }
    }

    /**
     * The listener stays attached after the first result, so every later change under the query
     * reparses the whole snapshot and redraws the chart.
     */
    private fun loadData() {
        // Detach the previous listener before attaching a new one
        listener?.let {
            historyQuery?.removeEventListener(it)
            candleQuery?.removeEventListener(it)
        }

        // The chart stays hidden until drawChart, an empty-data return or an error path calls
        // setLoading(false).
        setLoading(true)
        if (candleMode) {
            // Emptying the history list keeps showSelectedValue and the axis formatter from
            // reading old line data while candles are shown.
            historyInfos = ArrayList()
            listener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w(logTag, "loadPost:onCancelled", databaseError.toException())
                    setLoading(false)
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        candleInfos = CandleInfoParser().parseTicker(exchange,
                            dataSnapshot)
                        // Sorting by date makes the list index match the x position of each entry.
                        // If parsing or drawing throws, the error is logged and only the spinner
                        // is hidden.
                        candleInfos = candleInfos.sortedWith(compareBy { it.date })
                        drawChart()
                    } catch (ex: Exception) {
                        Log.e(logTag, "Erro ao carregar values", ex)
                        setLoading(false)
                    }
                }
            }
            candleQuery?.addValueEventListener(listener!!)
        } else {
            // Emptying the candle list means the candle branches in showSelectedValue and the
            // formatter find nothing to read in line mode.
            candleInfos = ArrayList()
            listener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.w(logTag, "loadPost:onCancelled", databaseError.toException())
                    setLoading(false)
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        historyInfos = HistoryInfoParser().parseLines(exchange,
                            dataSnapshot)
                        historyInfos = historyInfos.sortedWith(compareBy { it.date })
                        drawChart()
                    } catch (ex: Exception) {
                        Log.e(logTag, "Erro ao carregar values", ex)
                        setLoading(false)
                    }
                }
            }
            historyQuery?.addValueEventListener(listener!!)
        }
    }

    /**
     * The icon is changed only on Lollipop and later, where this getDrawable overload takes a
     * theme.
     */
    private fun updateCandleIcon(item: MenuItem?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (candleMode) item?.setIcon(resources
                .getDrawable(R.drawable.ic_line, activity?.application?.theme))
            else item?.setIcon(resources
                .getDrawable(R.drawable.ic_candle, activity?.application?.theme))
        }
    }

    /**
     * The listener is detached first because the old query objects are replaced and would
     * otherwise keep delivering to it. Tab positions map as follows: 0 is the last 24 hourly keys,
     * 1 the last 168 hourly keys, 2 the last 31 daily keys, 3 the last 366 daily keys and 4 every
     * daily key.
     */
    private fun buildQueries() {
        listener?.let {
            candleQuery?.removeEventListener(it)
            historyQuery?.removeEventListener(it)
        }

        val historyParser = HistoryInfoParser()
        val candleParser = CandleInfoParser()
        // A missing tab layout counts as tab 0. A position outside 0 to 4 leaves the previous
        // queries and period unchanged.
        when(tabLayout?.selectedTabPosition ?: 0) {
            0 -> {
                period = Period.HOUR
                historyQuery = historyParser
                    .hourLineRef(exchange)
                    .orderByKey().limitToLast(dayHours)

                candleQuery = candleParser
                    .hourCandleRef(exchange)
                    .orderByKey().limitToLast(dayHours)
            }

            1 -> {
                period = Period.HOUR
                historyQuery = historyParser.hourLineRef(exchange).orderByKey().limitToLast(
                    weekHours
                )
                candleQuery = candleParser
                    .hourCandleRef(exchange)
                    .orderByKey().limitToLast(weekHours)
            }

            2 -> {
                period = Period.DAY
                historyQuery = historyParser
                    .dayLineRef(exchange)
                    .orderByKey().limitToLast(monthDays)
                candleQuery = candleParser
                    .dayCandleRef(exchange)
                    .orderByKey().limitToLast(monthDays)
            }

            3 -> {
                period = Period.DAY
                historyQuery = historyParser.dayLineRef(exchange).orderByKey().limitToLast(
                    yearDays
                )
                candleQuery = candleParser.dayCandleRef(exchange).orderByKey().limitToLast(
                    yearDays
                )
            }

            4 -> {
                period = Period.DAY
                // Tab 4 sets no limit, so the whole daily node is loaded.
                historyQuery = historyParser.dayLineRef(exchange).orderByKey()
                candleQuery = candleParser.dayCandleRef(exchange).orderByKey()
            }
        }
    }

    /**
     * Chooses which of the two draw methods runs, using the mode that was current when the data
     * arrived.
     */
    private fun drawChart() {
        if (candleMode) drawCandleChart()
        else drawHistoryChart()
    }

    /**
     * Adds one line entry for each record with a positive price, using the record's position in
     * historyInfos as x so that skipped records keep their slot. A volume bar goes beside an entry
     * when that period's volume field is present.
     */
    private fun drawHistoryChart() {
        val minLevel: Float = 1f
        val volumeAxisMax: Float
        val entries = ArrayList<Entry>()
        val volumes = ArrayList<BarEntry>()
        var count = 0
        var hasVolume = false
        var maxVolume = 0f
        var maxValue = 0f
        var minValue = Float.MAX_VALUE
        // Padding for the price axis: minLevel 1 gives minPercent 0.01, so prices from 100 to 200
        // get axis limits of 99 and 202.
        val minPercent = minLevel / 100

        if (historyInfos.isEmpty()) {
            setLoading(false)
            return
        }

        chart.clear()
        // Clearing the data and the highlight first drops any selection from the previous range,
        // whose index may not exist in the new data.
        chart.highlightValues(null)

        for (info in historyInfos) {
            // A missing price or volume becomes -1, so the checks below skip it.
            val value: Double = info.value ?: -1.0
            val volume: Double =
                if (period == Period.DAY)
                    info.volumeDay ?: -1.0
                else info.volumeHour ?: -1.0

            if (value > 0) {
                lastPrice = value
                entries.add(Entry(count.toFloat(), value.toFloat()))
                val valueF = value.toFloat()
                if (valueF > maxValue) maxValue = valueF
                if (valueF < minValue) minValue = valueF
                if (volume >= 0) {
                    hasVolume = true
                    val volumeF = volume.toFloat()
                    volumes.add(BarEntry(count.toFloat(), volumeF))
                    if (volumeF > maxVolume) maxVolume = volumeF
                }
            }
            // count also advances for skipped records, which keeps x equal to the list index that
            // the formatter and showSelectedValue look up.
            count++
        }

        if (entries.isEmpty()) {
            setLoading(false)
            return
        }

        // lastIndex is the last list position even if that record had no price, while lastPrice is
        // the last positive price seen. For example, 24 records whose last price is null give
        // lastIndex 23 and the price from record 22.
        lastIndex = (count - 1).toDouble()
        showSelectedValue(lastIndex, lastPrice)

        val lineColor = resources.getColor(R.color.chart_line)
        val lineBorderColor = resources.getColor(R.color.chart_mark)
        val dataSet = LineDataSet(entries, "")

        dataSet.setColors(Collections.singletonList(lineColor))
        dataSet.setDrawCircles(false)
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        dataSet.setDrawValues(false)
        dataSet.setDrawFilled(false)
        dataSet.setDrawHorizontalHighlightIndicator(true)
        dataSet.setDrawVerticalHighlightIndicator(false)
        dataSet.enableDashedHighlightLine(10f, 3f, 0f)
        dataSet.setHighlightLineWidth(1.5f)
        dataSet.setHighLightColor(lineBorderColor)

        val lineData = LineData()
        lineData.addDataSet(dataSet)

        // The volume set is always built but is only attached to the chart in the branch below.
        val volumeDataSet = BarDataSet(volumes, "")

        volumeDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        volumeDataSet.setHighlightEnabled(false)
        volumeDataSet.setDrawValues(false)
        volumeDataSet.setColor(Color.GRAY)

        val barData = BarData()

        barData.addDataSet(volumeDataSet)

        val combinedData = CombinedData()
        combinedData.setData(lineData)

        // Volume bars appear only when at least one plotted record had a volume and the
        // showChartBitcoinVolume preference is on.
        if (hasVolume && PreferenceUtil.getBoolean(requireActivity(), "showChartBitcoinVolume")) {
            combinedData.setData(barData)

            // The left axis maximum is four times the largest volume, so the bars fill at most the
            // bottom quarter of the chart. For example, a largest volume of 50 gives a left axis
            // from 0 to 200.
            volumeAxisMax = (maxVolume + 3 * maxVolume)
            chart.axisLeft.setAxisMaximum(volumeAxisMax)
            chart.axisLeft.setAxisMinimum(0.0f)
            chart.axisLeft.setEnabled(true)

            // The price axis gets its 1 percent padding only in this branch. In the other branch
            // both axes go back to automatic limits.
            chart.axisRight.setAxisMaximum(maxValue + maxValue * minPercent)
            chart.axisRight.setAxisMinimum(minValue - minValue * minPercent)
        } else {
            // An empty BarData replaces any bars left from a previous draw with volume.
            combinedData.setData(BarData())
            chart.axisLeft.resetAxisMaximum()
            chart.axisLeft.resetAxisMinimum()
            chart.axisLeft.setEnabled(false)

            chart.axisRight.resetAxisMaximum()
            chart.axisRight.resetAxisMinimum()
        }

        // The x axis is disabled, so its labels are not drawn, although the text color, position
        // and formatter below are still set.
        chart.xAxis.setEnabled(false)
        chart.axisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))
        chart.axisRight.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))

        chart.xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.legend.setEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        // Selecting a point shows that point's x and y. Clearing the selection shows the newest
        // point again.
        chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?,
                                             h: Highlight?) {
                    e?.let {
                        showSelectedValue(it.x.toDouble(), it.y.toDouble())
                    }
                }
                override fun onNothingSelected() { showSelectedValue(lastIndex, lastPrice) }
            }
        )

        chart.xAxis.setValueFormatter(
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    // The axis value is truncated to an index into whichever list the current mode
                    // uses. Indexes past the end, or records without a date, give an empty label.
                    val index = value.toInt()
                    // Hourly ranges show date and time, daily ranges show only the date, both in
                    // the locale's short style.
                    val periodFormat: DateFormat =
                        if (period == Period.HOUR)
                            DateFormat.getDateTimeInstance(
                                DateFormat.SHORT,
                                DateFormat.SHORT
                            )
                        else DateFormat.getDateInstance(DateFormat.SHORT)

                    if (candleMode) {
                        if (candleInfos.size <= index ||
                            candleInfos[index].date == null)
                                return ""

                        val date = candleInfos[index].date
                        return periodFormat.format(date!!)
                    } else {
                        if (historyInfos.size <= index ||
                            historyInfos[index].date == null)
                                return ""

                        val date = historyInfos[index].date
                        return periodFormat.format(date!!)
                    }
                }
            }
        )
        chart.setDrawGridBackground(false)
        chart.description.setEnabled(false)

        // The data is set before the notify calls, so the chart recomputes its ranges from the new
        // sets before invalidate redraws it.
        chart.setData(combinedData)
        lineData.notifyDataChanged()

        chart.notifyDataSetChanged()

        chart.invalidate()

        // This runs on every successful draw, so each database update logs another Chart event.
        trackChartView()
        setLoading(false)
    }

    /**
     * Follows the same steps as drawHistoryChart, but builds candle entries. Only records with
     * high, low, variation and variationDay all present are plotted.
     */
    private fun drawCandleChart() {
        val minLevel: Float = 1f
        val volumeAxisMax: Float
        val candleEntries = ArrayList<CandleEntry>()
        val volumes = ArrayList<BarEntry>()
        var count = 0
        var hasVolume = false
        var maxVolume = 0f
        var minValue = Float.MAX_VALUE
        var maxValue = 0f
        val minPercent = minLevel / 100

        if (candleInfos.isEmpty()) {
            setLoading(false)
            return
        }

        chart.clear()
        chart.highlightValues(null)

        for (info in candleInfos) {
            // Volume comes from volumeHour for daily candles and from value for hourly ones, which
            // are the same fields showSelectedValue reads in candle mode. A missing field becomes
            // -1 and adds no bar.
            val volume: Double = if (period == Period.DAY)
                info.volumeHour ?: -1.0
            else info.value ?: -1.0

            if (info.high != null && info.variationDay != null &&
                info.low != null && info.variation != null) {

                // maxValue follows variationDay and minValue follows low, which are the values
                // placed in the shadow-high and shadow-low slots below.
                if (info.variationDay!! > maxValue)
                    maxValue = info.variationDay!!.toFloat()

                if (info.low!! < minValue)
                    minValue = info.low!!.toFloat()

                // The fields are passed by position into CandleEntry(x, shadowH, shadowL, open,
                // close).
                candleEntries.add(
                    CandleEntry(
                        count.toFloat(),
                        info.variationDay!!.toFloat(),
                        info.low!!.toFloat(),
                        info.variation!!.toFloat(),
                        info.high!!.toFloat()
                    )
                )

                // The fallback price shown when the selection is cleared is the high field of the
                // last complete record.
                lastPrice = info.high!!
                if (volume >= 0) {
                    hasVolume = true
                    val volumeF = volume.toFloat()
                    volumes.add(BarEntry(count.toFloat(), volumeF))
                    if (volumeF > maxVolume) maxVolume = volumeF
                }
            }
            // As in the line chart, records that are skipped still use up an x slot.
            count++
        }

        if (candleEntries.isEmpty()) {
            setLoading(false)
            return
        }

        lastIndex = (count - 1).toDouble()
        showSelectedValue(lastIndex, lastPrice)

        val lineColor = resources.getColor(R.color.chart_line)
        val lineBorderColor = resources.getColor(R.color.chart_mark)
        val dataSet = CandleDataSet(candleEntries, "")

        dataSet.setColors(Collections.singletonList(lineColor))

        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        dataSet.setDrawValues(false)
        dataSet.setDrawHorizontalHighlightIndicator(true)
        dataSet.setDrawVerticalHighlightIndicator(false)
        dataSet.enableDashedHighlightLine(10f, 3f, 0f)
        dataSet.setHighlightLineWidth(1.5f)
        dataSet.setHighLightColor(lineBorderColor)

        // Every candle part uses the line color. Decreasing candles are filled and increasing
        // candles are drawn as outlines, so only the paint style tells the two apart.
        dataSet.setShadowColor(lineColor)
        dataSet.setShadowWidth(.7f)
        dataSet.setDecreasingColor(lineColor)
        dataSet.setDecreasingPaintStyle(Paint.Style.FILL)
        dataSet.setIncreasingColor(lineColor)
        dataSet.setIncreasingPaintStyle(Paint.Style.STROKE)
        dataSet.setNeutralColor(lineColor)

        val candleData = CandleData()

        candleData.addDataSet(dataSet)

        val volumeDataSet = BarDataSet(volumes, "")

        volumeDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        volumeDataSet.setHighlightEnabled(false)
        volumeDataSet.setDrawValues(false)
        volumeDataSet.setColor(Color.GRAY)

        val barData = BarData()

        barData.addDataSet(volumeDataSet)

        val combinedData = CombinedData()
        combinedData.setData(candleData)

        if (hasVolume && PreferenceUtil.getBoolean(requireActivity(), "showChartBitcoinVolume")) {
            combinedData.setData(barData)

            volumeAxisMax = (maxVolume + 3 * maxVolume)
            chart.axisLeft.setAxisMaximum(volumeAxisMax)
            chart.axisLeft.setAxisMinimum(minPercent)
            chart.axisLeft.setEnabled(true)

            chart.axisRight.setAxisMaximum(maxValue + maxValue * minPercent)
            chart.axisRight.setAxisMinimum(minValue - minValue * minPercent)
        } else {
            combinedData.setData(BarData())
            chart.axisLeft.resetAxisMaximum()
            chart.axisLeft.resetAxisMinimum()
            chart.axisLeft.setEnabled(false)

            chart.axisRight.resetAxisMaximum()
            chart.axisRight.resetAxisMinimum()
        }

        chart.xAxis.setEnabled(false)
        chart.axisLeft.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))
        chart.axisRight.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))

        chart.xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.icons))
        chart.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        chart.legend.setEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry?,
                                             h: Highlight?) {
                    e?.let {
                        showSelectedValue(it.x.toDouble(), it.y.toDouble())
                    }
                }

                override fun onNothingSelected() { showSelectedValue(lastIndex, lastPrice) }
            }
        )

        chart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                val periodFormat: DateFormat =
                    if (period == Period.HOUR)
                        DateFormat.getDateTimeInstance(
                            DateFormat.SHORT,
                            DateFormat.SHORT)
                    else DateFormat.getDateInstance(DateFormat.SHORT)

                if (candleMode) {
                    if (candleInfos.size <= index ||
                        candleInfos[index].date == null)
                            return ""

                    val date = candleInfos[index].date
                    return periodFormat.format(date!!)
                } else {
                    if (historyInfos.size <= index ||
                        historyInfos[index].date == null)
                            return ""

                    val date = historyInfos[index].date
                    return periodFormat.format(date!!)
                }
            }
        }
        )
        chart.setDrawGridBackground(false)
        chart.description.setEnabled(false)

        chart.setData(combinedData)
        candleData.notifyDataChanged()

        chart.notifyDataSetChanged()

        chart.invalidate()

        trackChartView()
        setLoading(false)
    }

    /**
     * Called once for each created view. The listener keeps references to the activity and to this
     * fragment.
     */
    private fun setupTabListener() {
        val activity = requireActivity()
        tabLayout?.addOnTabSelectedListener(TabSelectedListener(activity, this))
    }

    /**
     * Saves the new tab position, then rebuilds the queries for that period and reloads.
     * Reselecting the current tab does nothing.
     */
    private class TabSelectedListener(private val activity: FragmentActivity,
                                      private val fragment: ChartActivityFragment) : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The private periodPrefKey and tabLayout are read directly here, which Kotlin allows
            // from a nested class.
            PreferenceUtil.putInteger(activity, fragment.periodPrefKey,
                fragment.tabLayout?.selectedTabPosition ?: 0)
            fragment.buildQueries()
            fragment.loadData()
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    /**
     * Writes the text above the chart for the record at list index entry. In line mode value is
     * shown as the price; in candle mode the price text comes from the record's high, low and
     * variationDay instead.
     */
    private fun showSelectedValue(entry: Double, value: Double) {
        val periodFormat: DateFormat =
            if (period == Period.HOUR)
                DateFormat.getDateTimeInstance(DateFormat.SHORT,
                    DateFormat.SHORT)
            else DateFormat.getDateInstance(DateFormat.SHORT)
        val valueStr = FormatUtil.formatCurrency(value, exchange.quotationCurrency)

        // Volume uses the same field choice as the draw methods: volumeHour or volumeDay for lines
        // depending on the period, and value or volumeHour for candles. A missing field counts as
        // 0, which hides the volume part.
        var volume: Double =
            if (historyInfos.isNotEmpty() && period == Period.HOUR && !candleMode)
                historyInfos[entry.toInt()].volumeHour ?: 0.0
            else if (historyInfos.isNotEmpty() && period == Period.DAY && !candleMode)
                historyInfos[entry.toInt()].volumeDay ?: 0.0
            else if (candleInfos.isNotEmpty() && period == Period.HOUR && candleMode)
                candleInfos[entry.toInt()].value ?: 0.0
            else {
                if (candleInfos.isEmpty()) 0.0
                else candleInfos[entry.toInt()].volumeHour ?: 0.0
            }

        // entry is truncated to a list index, so it must lie inside the active list. The draw
        // methods only pass indexes within that list's size.
        val index = entry.toInt()
        if (candleMode && candleInfos.isNotEmpty())
        {
            val high = FormatUtil.formatCurrency(
                candleInfos[index].high,
                exchange.quotationCurrency
            )
            val low = FormatUtil.formatCurrency(
                candleInfos[index].low,
                exchange.quotationCurrency
            )
            val variation = FormatUtil.formatCurrency(
                candleInfos[index].variationDay,
                exchange.quotationCurrency
            )
            // A record without a date leaves the previous text in place.
            val date = candleInfos[index].date ?: return
            val str =
                periodFormat.format(DateUtil.toLocalDate(date)!!) +
                        " - $high ($low - $variation)"
            // Volume is added only when it is positive and the same showChartBitcoinVolume
            // preference used for the bars is on.
            if (volume > 0 && PreferenceUtil.getBoolean(requireActivity(), "showChartBitcoinVolume")) {
                val volumeStr = FormatUtil.formatVolume(volume)
                textValueSelected.text = "$str - Vol: $volumeStr"
            } else textValueSelected.text = str
        } else {
            if (historyInfos.isEmpty()) return
            val date = historyInfos[index].date ?: return
            val str = periodFormat.format(DateUtil.toLocalDate(date)!!) + " - $valueStr"

            if (volume > 0 && PreferenceUtil.getBoolean(requireActivity(), "showChartBitcoinVolume")) {
                val volumeStr = FormatUtil.formatVolume(volume)
                textValueSelected.text = "$str - Vol: $volumeStr"
            } else textValueSelected.text = str
        }
    }

    /**
     * Disables tab switching while a query is in flight so a second switch cannot swap listeners
     * mid-load. The spinner is tinted white using the API available on each SDK.
     */
    private fun setLoading(loading: Boolean) {
        tabLayout?.isEnabled = !loading
        // INVISIBLE rather than GONE keeps the chart's space, so the layout does not shift while
        // loading.
        chart.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        progressBar?.visibility = if (loading) View.VISIBLE else View.INVISIBLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar?.indeterminateDrawable?.colorFilter = BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP)
        } else progressBar?.indeterminateDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Tab 4 has no case of its own and is reported as day, as is a missing tab layout.
     */
    private fun trackChartView() {
        val periodStr: String = when (tabLayout?.selectedTabPosition ?: 0) {
            0 -> "day"
            1 -> "week"
            2 -> "month"
            3 -> "year"
            else -> "day"
        }

        val chartType: String = if (candleMode) "Candle" else "Line"
        val exchangeStr = exchange.code
        // market-period joins the exchange code and the period label. For example, a code ABC on
        // the week tab gives ABC-week.
        Analytics.logEvent("Chart", mapOf(
                    "period" to periodStr,
                    "chart-type" to chartType,
                    "market" to exchangeStr,
                    "source" to source,
                    "market-period" to "$exchangeStr-$periodStr"
                ))
    }

    /**
     * Works out the width for an anchored adaptive banner in dp. It uses the container's width, or
     * the full display width while the container has not been laid out yet.
     */
    private fun getAdSize(): AdSize {
        val display: Display?

        val outMetrics = DisplayMetrics()
        // On R and later the real metrics come from the activity's display. Older versions read
        // the deprecated default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = activity?.display
            display?.getRealMetrics(outMetrics)
        } else {
            @Suppress("DEPRECATION")
            val display2 = activity?.windowManager?.defaultDisplay
            @Suppress("DEPRECATION")
            display2?.getMetrics(outMetrics)
        }

        val density = outMetrics.density
        // For example, a 1080 px width at density 2.75 gives an ad width of 392 dp after
        // truncation.
        val adWidthPixels = adViewContainer.width.toFloat().let {
            if (it == 0f) outMetrics.widthPixels.toFloat()
            else it
        }

        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
    }

    /**
     * The unit id and size are set before loadAd, as AdView needs. This runs from onCreateView
     * before layout, so getAdSize normally falls back to the display width.
     */
    private fun loadAd() {
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        adView.setAdSize(getAdSize())
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * Saves LAST_CHART_OPEN with the value -1 through the settings DAO. If the database or DAO is
     * null, nothing is written. It runs on the thread started in onDestroy.
     */
    private fun saveLastChartOpen() {
        val lastChartOpenSetting = SettingEntity(PreferenceKey.LAST_CHART_OPEN.id, "-1")
        DatabaseHolder.getDatabase()?.settingsDao()?.insert(lastChartOpenSetting)
    }
}
