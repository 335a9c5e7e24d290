/*
 * Catalogues the currencies the app handles, each with a numeric id, a code, a display symbol, a
 * count of decimal places to show and an icon drawable. Decimals are 2 for the national currencies
 * and 8 for the rest. Companion.fromId maps a stored id back to its constant by scanning every
 * value.
 */
package app.prefs;

import com.cydafen.bitcoinwatcher.R;

/**
 * Represents a currency with its associated symbols, icons, and metadata.
 *
 * @see R for icon drawable references.
 * */
public enum CryptoCurrency {
  /**
   * Ids run from 0 to 26 with no gaps, in declaration order. A new entry needs an unused id,
   * because fromId returns the first match it finds.
   */
  REAL(0, "BRL", "R$",            2, R.drawable.currency_type_usd),
  BTC(1, "BTC",  "฿",             8, R.drawable.currency_type_btc),
  ETH(2, "ETH",  "ETH",           8, R.drawable.currency_type_eth),
  XLM(3, "XLM",  "XLM",           8, R.drawable.currency_type_xlm),
  XRP(4, "XRP",  "XRP",           8, R.drawable.currency_type_xrp),
  LTC(5, "LTC",  "LTC",           8, R.drawable.currency_type_ltc),
  BCH(6, "BCH",  "BCH",           8, R.drawable.currency_type_bch),
  USDT(7, "USDT","USDT",          8, R.drawable.currency_type_usdt),
  DASH(8, "DASH","DASH",          8, R.drawable.currency_type_dash),
  MIOTA(9, "MIOTA","MIOTA",       8, R.drawable.currency_type_miota),
  BTG(10, "BTG", "BTG",           8, R.drawable.currency_type_btg),
  ETC(11, "ETC", "ETC",           8, R.drawable.currency_type_etc),
  DOLLAR(12, "USD",             "US$",     2,  R.drawable.currency_type_usd),
  EURO(13,  "EUR",              "€",       2,  R.drawable.currency_type_usd),
  POUND(14, "GBP",              "£",       2,  R.drawable.currency_type_usd),
  CANADIAN_DOLLAR(15, "CAD",    "C$",      2,  R.drawable.currency_type_usd),
  ARGENTINIAN_PESO(16, "ARS",   "$",       2,  R.drawable.currency_type_usd),
  JAPANESE_YEN(17, "JPY",       "¥",       2,  R.drawable.currency_type_usd),
  SWISS_FRANC(18, "CHF",        "₣",       2,  R.drawable.currency_type_usd),
  AUSTRALIAN_DOLLAR(19, "AUD",  "A$",      2,  R.drawable.currency_type_usd),
  DOGE(20, "DOGE", "DOGE",      8, R.drawable.currency_type_doge),
  LINK(21, "LINK", "LINK",      8, R.drawable.currency_type_link),
  CARDANO(22, "ADA", "ADA" ,    8, R.drawable.currency_type_ada),
  POLYGON(23, "MATIC", "MATIC", 8, R.drawable.currency_type_matic),
  PANCAKESWAP(24, "CAKE", "CAKE", 8, R.drawable.ic_currency_type_coin),
  SOLANA(25, "SOL", "SOL",      8, R.drawable.currency_type_sol),
  POLKADOT(26, "DOT", "DOT",    8, R.drawable.currency_type_dot);

  /**
   * An explicit id for each constant, which is the key fromId resolves, rather than a value taken
   * from ordinal().
   */
  private final int id;
  private final String code;
  private final String symbol;
  /**
   * Fraction digits to display: for example, a BTC amount shows 8 digits after the point and a USD
   * amount shows 2.
   */
  private final int decimals;
  private final int iconRes;

  CryptoCurrency(int id, String code, String symbol, int decimals, int iconRes) {
    this.id = id;
    this.code = code;
    this.symbol = symbol;
    this.decimals = decimals;
    this.iconRes = iconRes;
  }

  /**
   * Gets the currency display symbol.
   */
  public String getSymbol() {
    return symbol;
  }

  /**
   * Gets the currency string identifier code.
   */
  public String getCode() {
    return code;
  }

  /** Gets the decimal places used for currency display. */
  public int getDecimals() {
    return decimals;
  }

  /**
   * Gets the drawable resource id of the currency icon.
   */
  public int getIconRes() {
    return iconRes;
  }

  /**
   * Gets the unique id of the currency.
   */
  public int getId() {
    return id;
  }

  /**
   * Companion object for {@link CryptoCurrency}.
   */
  public static final class Companion {
    private Companion() {
    }

    /**
     * Compares ids in a linear scan over values(), which copies the array on each call. An unknown
     * id such as 27 or -1 returns null, so callers must handle null.
     */
    public CryptoCurrency fromId(int id) {
      for (CryptoCurrency currency : values()) {
        if (currency.getId() == id) {
          return currency;
        }
      }
      return null;
    }
  }

  /**
   * The shared instance through which fromId is called, since the Companion constructor is
   * private.
   */
  public static final Companion companion = new Companion();
}
