package app.prefs;

import com.cydafen.bitcoinwatcher.R;

/**
 * Represents a cryptocurrency exchange.
 *
 * Each enum value represents a supported cryptocurrency exchange with a
 * corresponding icon resource to display in the UI.
 */
public enum Exchange {
  /**
   * The constant names are lowercase and undefined comes first with ordinal 0, so name() and
   * ordinal() depend on these exact spellings and this order.
   */
  undefined(R.drawable.ic_currency_type_coin),
  binance(R.drawable.exchange_binance),
  bitcoinToYou(R.drawable.exchange_bitcointoyou),
  bitcoinTrade(R.drawable.exchange_bitcointrade),
  bitfinex(R.drawable.exchange_bitfinex),
  bitstamp(R.drawable.exchange_bitstamp),
  blockchain(R.drawable.exchange_blockchain),
  braziliex(R.drawable.exchange_braziliex),
  coinext(R.drawable.exchange_coinext),
  exmo(R.drawable.exchange_exmo),
  foxbit(R.drawable.exchange_foxbit),
  hitbtc(R.drawable.exchange_hitbtc),
  mercadoBitcoin(R.drawable.exchange_mercadobitcoin),
  walltime(R.drawable.exchange_walltime);

  private final int iconRes;

  Exchange(int icon) {
    iconRes = icon;
  }

  /**
   * Exchange icon resource ID.
   */
  public int getIconRes() {
    return iconRes;
  }
}
