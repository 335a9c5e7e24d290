package app.prefs

/**
 * A market the app follows: one exchange quoting one crypto currency in one quotation currency.
 * Ids key the markets in the database and in intent extras, so none is 0 or -1.
 */
enum class ExchangeType(
    val id: Int,
    val code: String,
    val displayName: String,
    val symbol: String,
    val cryptoCurrency: CryptoCurrency,
    val quotationCurrency: CryptoCurrency,
    val exchange: Exchange,
    /** Levels of 7000 and above are currency quotes, shown with the currency's icon. */
    val level: Int,
    /** Decimal digits of the market's values. */
    val digits: Int
) {
    /**
     * Ids are stored with alerts and passed in extras. Changing or reusing one makes saved data
     * point to another market.
     */
    FOXBIT_BTC_REAL(1, "fox", "Foxbit", "BTC/BRL", CryptoCurrency.BTC, CryptoCurrency.REAL, Exchange.foxbit, 100, 2),
    MERCADOBITCOIN_BTC_REAL(2, "mbt", "Mercado Bitcoin", "BTC/BRL", CryptoCurrency.BTC, CryptoCurrency.REAL, Exchange.mercadoBitcoin, 200, 2),
    BITSTAMP_BTC_DOLLAR(3, "btp", "Bitstamp", "BTC/USD", CryptoCurrency.BTC, CryptoCurrency.DOLLAR, Exchange.bitstamp, 300, 2);

    companion object {
        /** Null for a null or unknown id. */
        fun fromId(id: Int?): ExchangeType? = values().firstOrNull { it.id == id }
    }
}
