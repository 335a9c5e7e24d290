package app.data

import java.util.Date

/**
 * The ticker list at one moment: its date, and each exchange's ticker keyed by the exchange id.
 */
class TickerSnapshot(val date: Date, val tickers: Map<String, TickerInfo>)
