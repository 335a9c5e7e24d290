/*
 * Shows one market's live ticker, a price chart of the last 24 history entries and, for a
 * signed-in user, holdings with gain or loss, all fed by Firebase Realtime Database value
 * listeners. The exchange type read in onCreate decides every reference that onCreateView builds.
 * The ticker, day-ticker and user-value listeners each store a parsed snapshot in a field and call
 * updateValues, while the history listener replaces the tickers list and calls updateChart.
 * onStart reattaches the listeners and registers the auth listener; onStop detaches them and sets
 * resumed false.
 */
package com.cydafen.bitcoinwatcher.view.ticker;

import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.core.AppDatabase;
import com.cydafen.bitcoinwatcher.view.alert.AlertActivity;
import com.cydafen.bitcoinwatcher.view.alert.NewAlertActivity;
import com.cydafen.bitcoinwatcher.view.chart.ChartActivity;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import app.config.AdConfig;
import app.config.Analytics;
import app.config.FeatureFlags;

import dao.SettingDao;

import app.prefs.CryptoCurrency;
import app.prefs.ExchangeType;
import app.prefs.PreferenceKey;

import ads.loader.AdLoader;
import ads.loader.LoadCallback;

import app.entity.SettingEntity;

import app.util.DateUtil;
import app.util.FormatUtil;

import app.data.PriceBounds;
import app.data.TickerInfo;
import app.data.UserValueInfo;

import app.database.DatabaseHolder;

import app.data2.BrazilTickerRepository;
import app.data2.HistoryInfoParser;
import app.data2.TickerParser;
import app.data2.UserValueRepository;

import sharing.ShareHelper;

import app.sync.FavoritesSync;
import app.sync.MorningAlertManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Needs a hosting activity; its intent may carry an int extra named exchangeTypeId, which picks
 * the market shown.
 */
public final class TickerActivityFragment extends Fragment {

    /**
     * Built in onCreateView from exchangeType; onStart and onStop use it without a null check, so
     * they rely on onCreateView having run first.
     */
    private DatabaseReference tickerReference;
    private DatabaseReference userValuesReference;
    /**
     * Set only for BTC quoted in REAL. Otherwise it stays null, the day-ticker listener is never
     * attached and dayTicker stays null, which hides the dollar rows.
     */
    private DatabaseReference bitcoinDollarReference;

    /**
     * Listeners are kept in fields so that onStart and onStop detach and reattach the same
     * instances rather than new ones.
     */
    private ValueEventListener tickerListener;
    private ValueEventListener userValuesListener;
    private ValueEventListener dayTickerListener;

    private TextView textLastValue;
    private TextView textMax;
    private TextView textMin;
    private TextView textVol;
    private TextView textBitcoinDollar;
    private TextView textDollarC;
    private TextView textVariation;
    private TextView textVariationDay;
    private TextView textDateLastUpdate;

    private TextView textQuantity;
    private TextView textValue;
    private TextView textTotalQuantityCurrency;
    private TextView textTotalCurrency;
    private TextView textDiffValues;
    private TextView textPerc;
    private TextView textAverageValue;

    private TextView lblPerc;
    private TextView lblDiffValues;
    private TextView lblTotalCurrency;

    private CombinedChart chart;

    private ImageView imgVariation;

    private View rowUser1;
    private View rowUser2;
    private View rowUser3;
    private View rowUser4;
    private View rowUser5;
    private View rowBitcoinDollar;
    private View rowDollar;

    private final String tag = "DashboardFragment";
    private FirebaseAuth firebaseAuth;

    private FirebaseUser currentUser;
    /**
     * Latest parsed ticker. While it is null, updateValues leaves every text field unchanged and
     * onCreateOptionsMenu shows a spinner.
     */
    private TickerInfo lastTicker;
    /**
     * Its low divides the ticker value for the bitcoin-dollar row, and its high fills textDollarC.
     */
    private PriceBounds dayTicker;
    private Menu menu;

    /**
     * Starts true so snapshots that arrive before the first onStart still render. onStop sets it
     * to false and onStart sets it back to true.
     */
    private boolean resumed = true;
    private FirebaseAuth.AuthStateListener authStateListener;

    private AdLoader interstitialAd;
    private FrameLayout adViewContainer;
    private AdView adView;
    /**
     * History query limited to the last 24 keys. Shared by registerUserValueListeners, onStart and
     * onStop.
     */
    private Query tickerDatabase;

    private ExchangeType exchangeType = ExchangeType.FOXBIT_BTC_REAL;

    private ImageView imgFavorite;

    /**
     * Starts empty, so the holdings sums are zero until the user-values snapshot arrives.
     */
    private List<UserValueInfo> userValues = CollectionsKt.emptyList();
    /**
     * Replaced wholesale by each history snapshot with a date-sorted list. updateChart and the x
     * axis formatter both index into it.
     */
    private List<TickerInfo> tickers = new ArrayList<>();
    /**
     * Grows by one on each call to registerUserValueListeners. onStart reattaches only index 0,
     * while onStop detaches every entry.
     */
    private final List<ValueEventListener> userValueListeners = new ArrayList<>();

    public TickerActivityFragment() {
    }

    /**
     * Plots one line point per ticker whose value is positive, using the ticker's list index as x
     * so the axis formatter can look that ticker up again. A null or non-positive value leaves a
     * gap but still moves the index on. Example: values [10, null, 12] give the points (0,10) and
     * (2,12).
     */
    private void updateChart() {
        if (tickers.isEmpty()) {
            return;
        }
        float maxCurrencyValue = 0;
        float minCurrencyValue = Float.MAX_VALUE;
        // Clears the previous snapshot's data and any highlighted point before the new data set is
        // built.
        chart.clear();
        chart.highlightValues(null);

        List<Entry> lineEntries = new ArrayList<>();
        List<BarEntry> barEntries = new ArrayList<>();
        int count = 0;
        for (TickerInfo ticker : tickers) {
            // A null value becomes -1, so the positive check below skips it.
            double currencyValue = ticker.getValue() == null ? -1 : ticker.getValue();
            if (currencyValue > 0) {
                float currencyValueF = (float) currencyValue;
                Entry entry = new Entry(count, currencyValueF);
                lineEntries.add(entry);
                if (currencyValue > maxCurrencyValue) {
                    maxCurrencyValue = currencyValueF;
                }
                if (currencyValue < minCurrencyValue) {
                    minCurrencyValue = currencyValueF;
                }
            }
            // Counted for every ticker, including skipped ones, so x stays equal to the list
            // index.
            count++;
        }

        // No ticker had a positive value; the chart stays cleared and is not redrawn.
        if (lineEntries.isEmpty()) {
            return;
        }

        int premiumOrangeColor = getResources().getColor(R.color.chart_line);
        int premiumGoldColor = getResources().getColor(R.color.chart_mark);

        LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
        lineDataSet.setColors(Collections.singletonList(premiumOrangeColor));
        lineDataSet.setDrawCircles(false);
        // The line is tied to the right axis, which is disabled below, so no y labels are drawn
        // while the line is still scaled to that axis.
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        lineDataSet.setDrawVerticalHighlightIndicator(false);
        // Highlight dashes are 10 long with 3 gaps at phase 0. Only the horizontal indicator is
        // shown, in the gold mark colour.
        lineDataSet.enableDashedHighlightLine(10f, 3f, 0f);
        lineDataSet.setHighlightLineWidth(1.5f);
        lineDataSet.setHighLightColor(premiumGoldColor);

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet);

        // This bar data set is built but never added to combinedData. combinedData gets an empty
        // BarData instead.
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setHighlightEnabled(false);
        barDataSet.setDrawValues(false);
        barDataSet.setColor(Color.GRAY);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.setData(new BarData());

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        // Clears any fixed maximum or minimum so the right axis fits each new snapshot's range.
        chart.getAxisRight().resetAxisMaximum();
        chart.getAxisRight().resetAxisMinimum();
        chart.getXAxis().setEnabled(true);
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(requireContext(), R.color.icons));
        chart.getAxisRight().setTextColor(ContextCompat.getColor(requireContext(), R.color.icons));
        chart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.icons));
        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getLegend().setEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.getDescription().setEnabled(true);
        chart.getDescription().setText("24h");
        chart.getDescription().setTextColor(premiumOrangeColor);
        chart.setPinchZoom(false);
        // Replays a 700 ms sweep along x each time a snapshot redraws the chart.
        chart.animateX(700);
        chart.animate();

        // X axis labels show the hour of each ticker entry
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label value is the ticker's list index. An index past the list or a null
                // date gives an empty label. Example: index 3 holding a date at 14:05 shows "14".
                int hour = (int) value;
                if (tickers.size() > hour && tickers.get(hour).getDate() != null) {
                    Date date = tickers.get(hour).getDate();
                    return DateFormat.format("HH", date).toString();
                } else {
                    return "";
                }
            }
        });

        chart.setDrawGridBackground(false);
        // The data is set before the notify calls so the chart recomputes its bounds from the new
        // entries; invalidate then redraws it.
        chart.setData(combinedData);
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Common sink for the ticker, day-ticker and user-value listeners. It renders whatever each
     * has stored so far, so dayTicker may still be null and userValues may still be empty. It
     * skips everything while stopped. After rendering it removes the refresh spinner, even when no
     * ticker has arrived yet.
     */
    private void updateValues() {
        if (!resumed) {
            return;
        }

        // The same green marks rising variation, near-zero variation and the trending-up icon
        // tint.
        int colorProfit = Color.rgb(16, 149, 89);

        if (lastTicker != null) {
            Double value = lastTicker == null ? null : lastTicker.getValue();
            Double high = lastTicker == null ? null : lastTicker.getHigh();
            Double low = lastTicker == null ? null : lastTicker.getLow();
            Double volume = lastTicker == null ? null : lastTicker.getVolumeDay();
            // A missing variation becomes 0.0, so it falls into the neutral band below.
            double variation = lastTicker != null && lastTicker.getVariation() != null ? lastTicker.getVariation() : 0.0D;

            textLastValue.setText(FormatUtil.formatCurrency(value, exchangeType.getQuotationCurrency()));
            textMax.setText(FormatUtil.formatCurrency(high, exchangeType.getQuotationCurrency()));
            textMin.setText(FormatUtil.formatCurrency(low, exchangeType.getQuotationCurrency()));
            textVol.setText(FormatUtil.formatVolume(volume));

            if ((dayTicker == null ? null : dayTicker.getLow()) != null && value != null) {
                // Without a ticker value the dollar rows are hidden. Example: value 300000 with a
                // day low of 5.0 gives 60000.
                double bitcoinDollar = value / (dayTicker != null && dayTicker.getLow() != null ? dayTicker.getLow() : 1.0);
                textBitcoinDollar.setText(FormatUtil.formatCurrency(bitcoinDollar, CryptoCurrency.REAL));
                if (rowBitcoinDollar != null) rowBitcoinDollar.setVisibility(View.VISIBLE);
                if (rowDollar != null) rowDollar.setVisibility(View.VISIBLE);
            } else {
                textBitcoinDollar.setText("-");
                if (rowBitcoinDollar != null) rowBitcoinDollar.setVisibility(View.GONE);
                if (rowDollar != null) rowDollar.setVisibility(View.GONE);
            }

            // Shows the day ticker's high in REAL, or clears the text when there is no high.
            textDollarC.setText(dayTicker != null && dayTicker.getHigh() != null ? FormatUtil.formatCurrency(dayTicker.getHigh(), CryptoCurrency.REAL) : null);

            // Variation within plus or minus 0.0099999999 counts as flat: the arrow is hidden, the
            // profit colour is used and 0 is what gets formatted. Example: -0.005 shows as 0,
            // while -0.02 shows red with the down arrow.
            if (variation >= -0.0099999999d && variation <= 0.0099999999d) {
                imgVariation.setVisibility(View.INVISIBLE);
                textVariation.setTextColor(colorProfit);
                variation = 0d;
            } else if (variation < 0D) {
                imgVariation.setVisibility(View.VISIBLE);
                imgVariation.setImageResource(R.drawable.ic_trending_down_black_24dp);
                imgVariation.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
                textVariation.setTextColor(Color.RED);
            } else {
                imgVariation.setVisibility(View.VISIBLE);
                imgVariation.setImageResource(R.drawable.ic_trending_up_black_24dp);
                imgVariation.setColorFilter(colorProfit, PorterDuff.Mode.SRC_IN);
                textVariation.setTextColor(colorProfit);
            }

            textVariation.setText(FormatUtil.formatPercent(variation));
            textVariationDay.setText(FormatUtil.formatPercent(lastTicker == null ? null : lastTicker.getVariationDay()));

            // Fills the localized "updated" template with the ticker's formatted date and time.
            textDateLastUpdate.setText(String.format(getString(R.string.updated_info), DateUtil.formatDateTime(lastTicker == null ? null : lastTicker.getDate())));

            // Stays 0 when no user is signed in or no entry matches this quotation currency, so
            // the label below then reads gain.
            double totalDiffValues = 0;

            // Anonymous users pass this check too; only a missing user skips the holdings figures,
            // which then keep their previous text.
            if (currentUser != null) {
                double quantity = 0;
                double natualCurrencyQuantity = 0;
                double spent = 0;
                // quantity sums every entry. natualCurrencyQuantity and spent come from the entry
                // whose quotation currency matches this exchange; if several entries match, the
                // last one wins.
                for (UserValueInfo userValue : userValues) {
                    quantity += userValue.getValue();
                    if (userValue.getQuotationCurrency() == exchangeType.getQuotationCurrency()) {
                        natualCurrencyQuantity = userValue.getValue();
                        spent = userValue.getSpent();
                    }
                }

                textQuantity.setText(FormatUtil.formatCurrency(quantity, exchangeType.getCryptoCurrency()));

                // A null ticker value multiplies by 1, so the total then equals the quantity.
                double totalValue = (value == null ? 1 : value) * quantity;
                textValue.setText(FormatUtil.formatCurrency(totalValue, exchangeType.getQuotationCurrency()));

                // Without a positive quantity in this quotation currency, the derived figures show
                // dashes.
                if (natualCurrencyQuantity > 0) {
                    textTotalQuantityCurrency.setText(FormatUtil.formatCurrency(natualCurrencyQuantity, exchangeType.getCryptoCurrency()));

                    double totalCurrency = (value == null ? 1 : value) * natualCurrencyQuantity;
                    textTotalCurrency.setText(FormatUtil.formatCurrency(totalCurrency, exchangeType.getQuotationCurrency()));

                    // Example: value 200000, natualCurrencyQuantity 0.5 and spent 80000 give a
                    // total of 100000, a difference of 20000, a percentage of 25 and an average of
                    // 160000.
                    totalDiffValues = totalCurrency - spent;
                    textDiffValues.setText(FormatUtil.formatCurrency(totalDiffValues, exchangeType.getQuotationCurrency()));

                    // With nothing spent there is no percentage to show.
                    double perc = totalDiffValues / spent * 100;
                    textPerc.setText(spent == 0 ? "-" : FormatUtil.formatPercent(perc));

                    // natualCurrencyQuantity is positive in this branch, so the division is
                    // defined.
                    double averageValue = spent / natualCurrencyQuantity;
                    textAverageValue.setText(FormatUtil.formatCurrency(averageValue, exchangeType.getQuotationCurrency()));
                } else {
                    textTotalCurrency.setText("-");
                    textDiffValues.setText("-");
                    textPerc.setText("-");
                    textAverageValue.setText("-");
                }
            }

            lblPerc.setText(getString(R.string.percentage));

            // Zero counts as gain; only a negative difference shows the loss label.
            lblDiffValues.setText(totalDiffValues < 0 ? getString(R.string.loss) : getString(R.string.gain));

            String msg = String.format(getString(R.string.total_in_currency), exchangeType.getQuotationCurrency().getCode());
            lblTotalCurrency.setText(msg);
        }

        // Index 1 of the inflated menu is the refresh item. Clearing its action view removes the
        // spinner that onCreateOptionsMenu set.
        MenuItem menuRefresh = menu == null ? null : menu.getItem(1);
        if (menuRefresh != null) {
            menuRefresh.setActionView(null);
        }
    }

    /**
     * Turns the available width into dp for an adaptive anchored banner. It uses the container's
     * width if laid out, or else the display width. Example: 1080 px at density 2.75 gives 392 dp
     * after the int cast.
     */
    private AdSize buildAdSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // API R and newer read the activity's display with real metrics. Older versions use the
        // window manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getActivity() == null ? null : getActivity().getDisplay();
            if (display != null) {
                display.getRealMetrics(outMetrics);
            }
        } else {
            Display display = getActivity() != null && getActivity().getWindowManager() != null ? getActivity().getWindowManager().getDefaultDisplay() : null;
            if (display != null) {
                display.getMetrics(outMetrics);
            }
        }

        float density = outMetrics.density;
        float adWidthPixels = adViewContainer.getWidth() == 0 ? outMetrics.widthPixels : adViewContainer.getWidth();
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth);
    }

    /**
     * Despite its name, this drives the history chart. It detaches every listener registered
     * earlier from the history query, then attaches a new one that replaces tickers and redraws.
     * The new listener is stored even when the query is null, so after the first call onStart
     * finds it at index 0.
     */
    private void registerUserValueListeners() {
        for (ValueEventListener listener : userValueListeners) {
            if (tickerDatabase == null) {
                continue;
            }
            tickerDatabase.removeEventListener(listener);
        }

        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(tag, "loadPost:onCancelled", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    HistoryInfoParser parser = new HistoryInfoParser();
                    // The parsed list is sorted with DateComparator, so x index 0 holds the oldest
                    // date and null dates come first.
                    tickers = parser.parseLines(exchangeType, dataSnapshot);
                    tickers = CollectionsKt.sortedWith(tickers, new DateComparator<TickerInfo>());
                    updateChart();
                } catch (Exception ex) {
                    Log.e(tag, "Erro ao carregar values", ex);
                }
            }
        };
        if (tickerDatabase != null) {
            tickerDatabase.addValueEventListener(listener);
        }
        userValueListeners.add(listener);
    }

    /**
     * Creates both ticker listeners and attaches them right away. tickerReference must already be
     * set. The day-ticker listener is attached only when bitcoinDollarReference exists. Each
     * listener stores its result and calls updateValues, so whichever snapshot arrives second
     * completes the display.
     */
    private void registerTickerListeners() {
        dayTickerListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(tag, "loadPost:onCancelled", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Replaces dayTicker on each snapshot; a parse failure keeps the previous
                    // value.
                    dayTicker = new BrazilTickerRepository().parseTicker(dataSnapshot);
                    Log.d(tag, String.valueOf(dayTicker));
                    updateValues();
                } catch (Exception ex) {
                    Log.e(tag, "Erro ao carregar values", ex);
                }
            }
        };

        if (bitcoinDollarReference != null) {
            bitcoinDollarReference.addValueEventListener(dayTickerListener);
        }

        tickerListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(tag, "loadPost:onCancelled", databaseError.toException());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Parsed with the screen's exchange type. The new lastTicker ends the spinner
                    // through updateValues.
                    lastTicker = new TickerParser().parseTicker(exchangeType, dataSnapshot);
                    Log.d(tag, String.valueOf(lastTicker));
                    updateValues();
                } catch (Exception ex) {
                    Log.e(tag, "Erro ao carregar values", ex);
                }
            }
        };
        tickerReference.addValueEventListener(tickerListener);
    }

    /**
     * Called from onCreateView before layout, when the container's width is still 0, so
     * buildAdSize falls back to the display width.
     */
    private void loadBannerAd() {
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(buildAdSize());
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_share) {
            String marketName = exchangeType.getDisplayName();
            // Shares the text currently shown for the last value, so before the first ticker it
            // shares whatever the layout holds.
            String msg = String.format(getString(R.string.share_text), exchangeType.getCryptoCurrency().getCode(), marketName, textLastValue.getText());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ShareHelper.shareText(activity, msg);
            }
            // Logged whether or not an activity was available to share from.
            Analytics.INSTANCE.logButtonEvent("DashboardButton", "market", marketName, MapsKt.emptyMap());
            return true;
        } else if (id == R.id.menu_add_alert) {
            // Signed-out and anonymous users get a login warning instead.
            if (currentUser == null || currentUser.isAnonymous()) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Toast toast = Toast.makeText(activity, R.string.login_warning, Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                // The alert screen gets the user and the interstitial ad from the DatabaseHolder
                // singleton rather than the intent, so both are set before starting it.
                // interstitialAd is null if loading failed or has not finished.
                DatabaseHolder holder = DatabaseHolder.INSTANCE;
                holder.setUser(currentUser);
                holder.setInterstitialAd(interstitialAd);

                int exchangeTypeId = exchangeType.getId();
                Intent intent = new Intent(getContext(), NewAlertActivity.class);
                intent.putExtra("exchangeTypeId", exchangeTypeId);
                intent.putExtra("source", "Ticker");
                startActivity(intent);
            }
            return true;
        } else if (id == android.R.id.home) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super, and the holder's paused flag records that this screen
        // is in the background.
        adView.pause();
        super.onPause();
        DatabaseHolder.INSTANCE.setPaused(true);
    }

    @Override
    public void onResume() {
        // The banner resumes, and the holder's paused flag is cleared after super.
        adView.resume();
        super.onResume();
        DatabaseHolder.INSTANCE.setPaused(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-enables rendering in updateValues after an earlier onStop.
        resumed = true;

        // Registering the auth listener makes Firebase invoke it with the current state; that call
        // builds and attaches the user-values listener.
        if (authStateListener != null && firebaseAuth != null) {
            firebaseAuth.addAuthStateListener(authStateListener);
        }

        // The authenticated flag is taken from currentUser as last set by the auth listener.
        Analytics.INSTANCE.logTabEvent("Dashboard", "tab", "tab-0", MapsKt.mapOf(TuplesKt.to("authenticated", String.valueOf(currentUser != null))));
        Analytics.INSTANCE.logEvent("Ticker", MapsKt.mapOf(TuplesKt.to("market", exchangeType.getCode()), TuplesKt.to("authenticated", String.valueOf(currentUser != null))));

        // onCreateView may have attached these listeners already; each is detached first so it is
        // attached once.
        if (tickerListener != null) {
            tickerReference.removeEventListener(tickerListener);
            tickerReference.addValueEventListener(tickerListener);
        }

        if (dayTickerListener != null && bitcoinDollarReference != null) {
            bitcoinDollarReference.removeEventListener(dayTickerListener);
            bitcoinDollarReference.addValueEventListener(dayTickerListener);
        }

        // Reattaches the user-values listener built on an earlier start. When the auth callback
        // fires, it detaches this listener and attaches a fresh one.
        if (userValuesListener != null && userValuesReference != null) {
            userValuesReference.addValueEventListener(userValuesListener);
        }

        // Only the first history listener is reattached; onStop detaches all of them.
        if (CollectionsKt.getOrNull(userValueListeners, 0) != null && tickerDatabase != null) {
            tickerDatabase.removeEventListener(userValueListeners.get(0));
            tickerDatabase.addValueEventListener(userValueListeners.get(0));
        }
    }

    /**
     * Detaches what onStart attached and clears resumed, so any ticker callback that still runs
     * skips rendering in updateValues.
     */
    @Override
    public void onStop() {
        super.onStop();
        resumed = false;

        if (authStateListener != null && firebaseAuth != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }

        if (tickerListener != null) {
            tickerReference.removeEventListener(tickerListener);
        }

        if (dayTickerListener != null && bitcoinDollarReference != null) {
            bitcoinDollarReference.removeEventListener(dayTickerListener);
        }

        if (userValuesListener != null && userValuesReference != null) {
            userValuesReference.removeEventListener(userValuesListener);
        }

        // A null history query skips the loop body for each stored listener.
        for (ValueEventListener listener : userValueListeners) {
            if (tickerDatabase == null) {
                continue;
            }
            tickerDatabase.removeEventListener(listener);
        }
    }

    /**
     * Resolves exchangeType before onCreateView reads it. getIntExtra gives 0 when the extra is
     * absent, and a null from fromId falls back to the default exchange type. Also starts loading
     * the interstitial ad that is later handed to the alert screen.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        Integer exchangeTypeId = intent == null ? null : intent.getIntExtra("exchangeTypeId", 0);
        exchangeType = ExchangeType.Companion.fromId(exchangeTypeId);
        if (exchangeType == null) {
            exchangeType = ExchangeType.FOXBIT_BTC_REAL;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        AdLoader.load(requireActivity(), "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new LoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure the field is reset to null, so the alert screen receives no
                        // ad.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull AdLoader interstitialAd) {
                        // Stores the loaded ad in the fragment field, which the callback parameter
                        // shadows.
                        TickerActivityFragment.this.interstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * The spinner is added only on the first inflation and only while no ticker has arrived; later
     * inflations keep the plain refresh icon. Q and newer tint it white with BlendModeColorFilter,
     * and older versions use the PorterDuff overload.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);
        // Show a progress indicator on the refresh item until the first ticker arrives
        if (this.menu == null && lastTicker == null) {
            ProgressBar progress = new ProgressBar(getActivity());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable drawable = progress.getIndeterminateDrawable();
                if (drawable != null) {
                    BlendModeColorFilter colorFilter = new BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP);
                    drawable.setColorFilter(colorFilter);
                }
            } else {
                Drawable drawable = progress.getIndeterminateDrawable();
                if (drawable != null) {
                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                }
            }
            // Index 1 is the refresh item, the same one that updateValues clears.
            MenuItem menuRefresh = menu.getItem(1);
            if (menuRefresh != null) {
                menuRefresh.setActionView(progress);
            }
        }
        // Stored so that updateValues can reach the refresh item.
        this.menu = menu;
    }

    /**
     * Binds the views, builds the database references from exchangeType, and attaches the ticker
     * and history listeners right away. It creates the auth listener without registering it and
     * wires the buttons. onStart then detaches and reattaches those same listeners.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ticker, container, false);
        // The banner view is created in code and placed in the layout's container. It always
        // exists, so the pause, resume and destroy calls work even when ads are off.
        adView = new AdView(requireActivity());
        adViewContainer = rootView.findViewById(R.id.ad_view_container);
        adViewContainer.addView(adView);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(exchangeType.getDisplayName());
        }

        rowUser1 = rootView.findViewById(R.id.rowUser1);
        rowUser2 = rootView.findViewById(R.id.rowUser2);
        rowUser3 = rootView.findViewById(R.id.rowUser3);
        rowUser4 = rootView.findViewById(R.id.rowUser4);
        rowUser5 = rootView.findViewById(R.id.rowUser5);
        rowBitcoinDollar = rootView.findViewById(R.id.rowBitcoinDollar);
        rowDollar = rootView.findViewById(R.id.rowDollar);
        imgFavorite = rootView.findViewById(R.id.imgFavorite);

        textLastValue = rootView.findViewById(R.id.textLastValue);
        textMax = rootView.findViewById(R.id.textMax);
        textMin = rootView.findViewById(R.id.textMin);
        textVol = rootView.findViewById(R.id.textVol);

        textBitcoinDollar = rootView.findViewById(R.id.textBitcointDollar);
        textDollarC = rootView.findViewById(R.id.textDollarC);
        textVariation = rootView.findViewById(R.id.textVariation);
        textVariationDay = rootView.findViewById(R.id.textVariationDay);
        textDateLastUpdate = rootView.findViewById(R.id.textDateLastUpdate);

        textQuantity = rootView.findViewById(R.id.textQuantity);
        textValue = rootView.findViewById(R.id.textValue);
        textTotalQuantityCurrency = rootView.findViewById(R.id.textTotalQuantityCurrency);
        textTotalCurrency = rootView.findViewById(R.id.textTotalCurrency);
        textDiffValues = rootView.findViewById(R.id.textDiffValues);
        textPerc = rootView.findViewById(R.id.textPerc);
        textAverageValue = rootView.findViewById(R.id.textAverageValue);

        lblPerc = rootView.findViewById(R.id.lblPerc);
        lblDiffValues = rootView.findViewById(R.id.lblDiffValues);
        lblTotalCurrency = rootView.findViewById(R.id.lblTotalCurrency);

        chart = rootView.findViewById(R.id.chart);

        imgVariation = rootView.findViewById(R.id.imgVariation);
        // The initial heart icon comes from the stored favorites string.
        if (isFavorite()) {
            if (imgFavorite != null) {
                imgFavorite.setImageResource(R.drawable.ic_favorite_fill);
            }
        } else {
            if (imgFavorite != null) {
                imgFavorite.setImageResource(R.drawable.ic_favorite);
            }
        }

        if (imgFavorite != null) {
            imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleFavorite returns the new state, filled when the id is now a favorite.
                    if (toggleFavorite()) {
                        if (imgFavorite != null) {
                            imgFavorite.setImageResource(R.drawable.ic_favorite_fill);
                        }
                    } else {
                        if (imgFavorite != null) {
                            imgFavorite.setImageResource(R.drawable.ic_favorite);
                        }
                    }
                }
            });
        }

        // The ticker reference must exist before registerTickerListeners attaches to it.
        tickerReference = new TickerParser().getTickerReference(exchangeType);
        if (exchangeType.getQuotationCurrency() == CryptoCurrency.REAL && exchangeType.getCryptoCurrency() == CryptoCurrency.BTC) {
            bitcoinDollarReference = new BrazilTickerRepository().brazilMarketRef();
        }

        // orderByKey() and limitToLast(24) narrow the history query to 24 entries, which matches the 24h chart label.
        tickerDatabase = new HistoryInfoParser().hourLineRef(exchangeType).orderByKey().limitToLast(24);

        // A banner is loaded only when ads and the banner flag are both on; otherwise the
        // container is hidden.
        if (AdConfig.INSTANCE.isAdsEnabled() && FeatureFlags.INSTANCE.isBannerEnabled()) {
            loadBannerAd();
        } else {
            adViewContainer.setVisibility(View.GONE);
        }

        // These must follow the reference setup above, since both attach to those references.
        registerTickerListeners();
        registerUserValueListeners();

        firebaseAuth = FirebaseAuth.getInstance();

        // Registered on the auth object in onStart. Each sign-in detaches the previous user-values
        // listener, then builds a new one and attaches it, replacing the field.
        authStateListener = auth -> {
            // Every auth change updates the holder's user, which becomes null on sign-out; a null
            // user skips the rebuild below.
            currentUser = auth.getCurrentUser();
            DatabaseHolder.INSTANCE.setUser(currentUser);
            if (currentUser != null) {
                if (userValuesListener != null && userValuesReference != null) {
                    userValuesReference.removeEventListener(userValuesListener);
                }
                // The repository is captured by the listener and reused to parse each snapshot.
                UserValueRepository repository = new UserValueRepository();
                userValuesReference = repository.getCurrencyReference(currentUser, exchangeType.getCryptoCurrency());

                userValuesListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // Each snapshot replaces the whole list, then the holdings are
                            // re-rendered.
                            userValues = repository.parseCurrencyValues(exchangeType.getCryptoCurrency(), dataSnapshot);
                            updateValues();
                        } catch (Exception ex) {
                            Log.e(tag, "Erro ao carregar values", ex);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.w(tag, "loadPost:onCancelled", databaseError.toException());
                    }
                };

                if (userValuesReference != null) {
                    userValuesReference.addValueEventListener(userValuesListener);
                }
            }
        };

        ImageButton btnAlertList = rootView.findViewById(R.id.btnAlertList);
        btnAlertList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed-out and anonymous users get a login warning instead of the alert list.
                if (currentUser == null || currentUser.isAnonymous()) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Toast toast = Toast.makeText(activity, R.string.login_warning, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    DatabaseHolder.INSTANCE.setUser(currentUser);
                    Intent intent = new Intent(getContext(), AlertActivity.class);
                    intent.putExtra("exchangeTypeId", exchangeType.getId());
                    startActivity(intent);
                }
            }
        });

        ImageButton btnChart = rootView.findViewById(R.id.btnChart);
        btnChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChartActivity.class);
                intent.putExtra("exchangeTypeId", exchangeType.getId());
                intent.putExtra("source", "Ticker");
                startActivity(intent);
            }
        });

        ImageButton btnCalc = rootView.findViewById(R.id.btnCalc);
        btnCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.INSTANCE.logEvent("open_calculator", MapsKt.mapOf(TuplesKt.to("source", "Android"), TuplesKt.to("exchange", exchangeType.getDisplayName())));
                Intent intent = new Intent(getContext(), CalculatorActivity.class);
                intent.putExtra("exchangeTypeId", exchangeType.getId());
                startActivity(intent);
            }
        });

        Button btnEditValues = rootView.findViewById(R.id.btnEditValues);
        btnEditValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the alert buttons, this one refuses only a missing user; anonymous users
                // may edit values.
                if (currentUser == null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        Toast toast = Toast.makeText(activity, "Necessário efetuar login", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    DatabaseHolder.INSTANCE.setUser(currentUser);
                    Intent intent = new Intent(getContext(), UserValueActivity.class);
                    intent.putExtra("exchangeTypeId", exchangeType.getId());
                    startActivity(intent);
                }
            }
        });

        MorningAlertManager morningAlertUtil = new MorningAlertManager(requireActivity());
        SwitchCompat btnSwitchAlert = rootView.findViewById(R.id.switchMorningAlert);
        // The switch is set before its listener is attached, so restoring the stored state does
        // not subscribe again.
        btnSwitchAlert.setChecked(morningAlertUtil.isSubscribed(exchangeType));
        btnSwitchAlert.setOnCheckedChangeListener((button, isChecked) -> {
            // Reads the switch itself, which holds the same value as isChecked, to subscribe or
            // unsubscribe this exchange type.
            if (btnSwitchAlert.isChecked()) {
                morningAlertUtil.subscribe(exchangeType);
            } else {
                morningAlertUtil.unsubscribe(exchangeType);
            }
        });

        return rootView;
    }

    /**
     * Destroys the banner, then resets the last-opened ticker setting on a new thread so the
     * database insert runs off the main thread. The thread is not joined.
     */
    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();

        // Reset the stored last opened ticker in the background
        Thread t = new Thread(() -> {
            // The key comes from the LAST_TICKER_OPEN preference id and is written with the value
            // "-1". A missing database or DAO skips the write.
            SettingEntity tickerSetting = new SettingEntity(PreferenceKey.LAST_TICKER_OPEN.getId(), "-1");
            AppDatabase database = DatabaseHolder.INSTANCE.getDatabase();
            if (database != null) {
                SettingDao settingDao = database.settingsDao();
                if (settingDao != null) {
                    settingDao.insert(tickerSetting);
                }
            }
        });
        t.start();
    }

    /**
     * Adds or removes the ticker's id in the comma-separated favorites string. It returns the new
     * state.
     */
    private boolean toggleFavorite() {
        // A null or empty stored string leaves this as an empty mutable list.
        List<String> favorites = new ArrayList<>();
        String str = FavoritesSync.INSTANCE.loadFavorites(requireContext());
        if (str != null && !"".equals(str)) {
            Collection<String> itemFavorites = StringsKt.split(str, new String[]{","}, false, 0);
            if (!itemFavorites.isEmpty()) {
                favorites = CollectionsKt.toMutableList(itemFavorites);
            }
        }

        // The screen's exchange id, as isFavorite checks it, so a tap before the first ticker
        // snapshot is saved too.
        String tickerId = String.valueOf(exchangeType.getId());
        boolean isFavorite = CollectionsKt.contains(favorites, tickerId);
        if (tickerId != null) {
            if (isFavorite) {
                favorites.remove(tickerId);
            } else {
                favorites.add(tickerId);
            }

            // Joins the ids with commas and no trailing comma; an empty list saves an empty
            // string.
            String itemFavorites = "";
            for (String item : favorites) {
                if (!"".equals(itemFavorites)) {
                    itemFavorites = itemFavorites + ",";
                }
                itemFavorites = itemFavorites + item;
            }
            // Saved together with the current time.
            FavoritesSync.INSTANCE.saveFavorites(requireContext(), itemFavorites, new Date());
        }
        return !isFavorite;
    }

    /**
     * Read-only counterpart of toggleFavorite. It compares the id's string form with each stored
     * id exactly, so "12" does not match "1".
     */
    private boolean isFavorite() {
        List<String> favorites = CollectionsKt.emptyList();
        String str = FavoritesSync.INSTANCE.loadFavorites(requireContext());
        if (str != null && !"".equals(str)) {
            List<String> itemFavorites = StringsKt.split(str, new String[]{","}, false, 0);
            if (!itemFavorites.isEmpty()) {
                favorites = itemFavorites;
            }
        }

        return favorites.contains(String.valueOf(exchangeType.getId()));
    }
}
