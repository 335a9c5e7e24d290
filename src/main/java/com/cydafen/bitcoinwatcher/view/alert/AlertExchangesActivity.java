/*
 * Shows a live list of exchanges from the database, split across a two-tab layout, and opens the
 * new-alert screen for the exchange the user taps. loadExchanges first reads the favorites for the
 * current tab, then attaches a value listener to the list-all reference. On every change the
 * listener re-parses the tickers, orders them through FavoritesSync, and either rebuilds the
 * adapter or redraws the rows that changed. reloadExchanges detaches the previous listener on a
 * tab change, onStop detaches it, and onRestart attaches a new one. An interstitial ad loaded in
 * onCreate is shown before each tap opens NewAlertActivity.
 */
package com.cydafen.bitcoinwatcher.view.alert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.cydafen.bitcoinwatcher.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.Map;

import ads.loader.AdLoader;
import ads.loader.LoadCallback;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import kotlin.text.StringsKt;

import app.data.TickerInfo;
import app.sync.FavoritesSync;
import kotlin.collections.CollectionsKt;
import app.prefs.ExchangeType;
import app.prefs.PreferenceUtil;
import app.database.DatabaseHolder;
import app.data2.SnapshotParser;
import app.ui.chart.ExchangeAdapter;

public final class AlertExchangesActivity
  extends AppCompatActivity
{
  /**
   * Shared by every ExchangeAdapter this activity creates, including the ones rebuilt in
   * onDataChange.
   */
  private ExchangeAdapter.ExchangeClickListener clickListener;
  private DatabaseReference database;
  /**
   * The last ordered list given to the adapter. onDataChange compares each new list with it to
   * choose between a full rebuild and per-row updates.
   */
  private List<TickerInfo> exchanges = CollectionsKt.emptyList();
  private AdLoader interstitialAd;
  private RecyclerView recyclerView;
  /**
   * Favorite exchange names read by readSelectedExchanges. The list is empty while the tab at
   * position 1 is selected.
   */
  private List<String> selectedExchanges = CollectionsKt.emptyList();
  private TabLayout tabLayout;
  private final String tag = "AlertExchangesActivity";
  /**
   * The listener most recently created by loadExchanges, kept so the same object can be removed
   * from the query later.
   */
  private ValueEventListener valueListener;
  
  // Accessors used by the anonymous listeners.
  public static final ExchangeAdapter.ExchangeClickListener getClickListener(AlertExchangesActivity activity)
  {
    return activity.clickListener;
  }
  
  public static final List<String> getSelectedExchanges(AlertExchangesActivity activity)
  {
    return activity.selectedExchanges;
  }
  
  public static final AdLoader getInterstitialAd(AlertExchangesActivity activity)
  {
    return activity.interstitialAd;
  }
  
  public static final RecyclerView getRecyclerView(AlertExchangesActivity activity)
  {
    return activity.recyclerView;
  }
  
  public static final TabLayout getTabLayout(AlertExchangesActivity activity)
  {
    return activity.tabLayout;
  }
  
  public static final List<TickerInfo> getExchanges(AlertExchangesActivity activity)
  {
    return activity.exchanges;
  }
  
  public static final String getTag(AlertExchangesActivity activity)
  {
    return activity.tag;
  }
  
  public static final void onTabChanged(AlertExchangesActivity activity)
  {
    activity.reloadExchanges();
  }
  
  public static final void setInterstitialAd(AlertExchangesActivity activity, AdLoader ad)
  {
    activity.interstitialAd = ad;
  }
  
  public static final void setExchanges(AlertExchangesActivity activity, List<TickerInfo> list)
  {
    activity.exchanges = list;
  }
  
  private final void loadExchanges()
  {
    // Favorites are read first because the listener passes this list to orderExchanges on every
    // change.
    readSelectedExchanges();
    ValueEventListener listener = new ValueEventListener()
    {
      @Override
      public void onCancelled(DatabaseError databaseError)
      {
        Log.w(AlertExchangesActivity.getTag(AlertExchangesActivity.this), "loadPost:onCancelled", databaseError.toException());
      }
      
      @Override
      public void onDataChange(DataSnapshot dataSnapshot)
      {
        try
        {
          // Each change delivers the whole snapshot, so the ticker map is rebuilt from scratch
          // rather than merged into the old list.
          Map<String, TickerInfo> tickers = new SnapshotParser().parseSnapshot(dataSnapshot).getTickers();
          List<TickerInfo> previousExchanges = AlertExchangesActivity.getExchanges(AlertExchangesActivity.this);
          AlertExchangesActivity activity = AlertExchangesActivity.this;
          FavoritesSync favorites = FavoritesSync.INSTANCE;
          TabLayout layout = AlertExchangesActivity.getTabLayout(activity);
          int i = 0;
          // The flag passed to orderExchanges is true only when the first tab is selected. A
          // missing tab layout counts as false.
          AlertExchangesActivity.setExchanges(activity,
              favorites.orderExchanges(layout != null && layout.getSelectedTabPosition() == 0, tickers,
                  AlertExchangesActivity.getSelectedExchanges(AlertExchangesActivity.this)));
          // A different count means positions no longer line up, so a new adapter is built instead
          // of patching individual rows.
          if (previousExchanges.size() != AlertExchangesActivity.getExchanges(AlertExchangesActivity.this).size())
          {
            RecyclerView view = AlertExchangesActivity.getRecyclerView(AlertExchangesActivity.this);
            if (view != null) {
              view.setAdapter(new ExchangeAdapter(AlertExchangesActivity.getExchanges(AlertExchangesActivity.this),
                  AlertExchangesActivity.getClickListener(AlertExchangesActivity.this)));
            }
            RecyclerView view1 = AlertExchangesActivity.getRecyclerView(AlertExchangesActivity.this);
            if (view1 != null)
            {
              RecyclerView.Adapter adapter = view1.getAdapter();
              if (adapter != null) {
                adapter.notifyDataSetChanged();
              }
            }
          }
          else
          {
            RecyclerView view = AlertExchangesActivity.getRecyclerView(AlertExchangesActivity.this);
            // With equal sizes, the existing adapter receives the new list and only rows whose
            // exchange type changed at that position are redrawn. For example, previous [A, B, C]
            // and new [A, C, B] notify positions 1 and 2 and leave position 0 alone.
            ExchangeAdapter exchangeAdapter = (ExchangeAdapter) (view == null ? null : view.getAdapter());
            if (exchangeAdapter != null) {
              exchangeAdapter.updateItems(AlertExchangesActivity.getExchanges(AlertExchangesActivity.this));
            }
            List<TickerInfo> currentExchanges = AlertExchangesActivity.getExchanges(AlertExchangesActivity.this);
            AlertExchangesActivity activity1 = AlertExchangesActivity.this;
            for (TickerInfo current : currentExchanges)
            {
              int next = i + 1;
              // Guards the position counter against wrapping around to a negative int.
              if (i < 0) {
                CollectionsKt.throwIndexOverflow();
              }
              TickerInfo previous;
              if (previousExchanges.size() > i) {
                previous = previousExchanges.get(i);
              } else {
                previous = null;
              }
              if ((previous == null) || (previous.getExchangeType() != current.getExchangeType()))
              {
                RecyclerView view1 = AlertExchangesActivity.getRecyclerView(activity1);
                if (view1 != null)
                {
                  RecyclerView.Adapter adapter = view1.getAdapter();
                  if (adapter != null) {
                    adapter.notifyItemChanged(i);
                  }
                }
              }
              i = next;
            }
          }
        }
        catch (Exception e)
        {
          // The error is logged and the screen keeps whatever was already applied. If the failure
          // came after setExchanges, the field already holds the new order.
          Log.e(AlertExchangesActivity.getTag(AlertExchangesActivity.this), "Erro ao carregar values", e);
        }
      }
    };
    valueListener = listener;
    // During the tab selection in onCreate the database is still null, so that call only records
    // the listener. The attach that takes effect happens at the end of onCreate.
    Query query = database;
    if (query != null) {
      query.addValueEventListener(listener);
    }
  }
  
  private final void readSelectedExchanges()
  {
    TabLayout layout = tabLayout;
    List<String> list;
    // Only tab position 1 skips favorites. Position 0, any other position, or no tab layout reads
    // them from FavoritesSync. For example, a stored "a,b" becomes [a, b], and no stored value
    // gives an empty list.
    if (!(layout != null && layout.getSelectedTabPosition() == 1))
    {
      String favorites = FavoritesSync.INSTANCE.loadFavorites(this);
      if (favorites == null) {
        list = null;
      } else {
        list = StringsKt.split(favorites, new String[] { "," }, false, 0);
      }
      if (list == null) {
        list = CollectionsKt.emptyList();
      }
    }
    else
    {
      list = CollectionsKt.emptyList();
    }
    selectedExchanges = list;
  }
  
  private final void reloadExchanges()
  {
    // Removing the old listener first keeps a tab change from leaving two listeners writing into
    // the same list.
    ValueEventListener listener = valueListener;
    if (listener != null)
    {
      Query query = database;
      if (query != null) {
        query.removeEventListener(listener);
      }
    }
    loadExchanges();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alert_exchanges);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    clickListener = new ExchangeAdapter.ExchangeClickListener()
    {
      @Override
      public void onItemClick(TickerInfo ticker)
      {
        // The interstitial is shown before navigating. Its field stays null until an ad has
        // loaded.
        DatabaseHolder.INSTANCE.showInterstitial(AlertExchangesActivity.getInterstitialAd(AlertExchangesActivity.this));
        // -1 is sent when the ticker or its exchange type is missing, which is the same value
        // AlertActivity reads for an absent extra.
        int exchangeTypeId = -1;
        if (ticker != null)
        {
          ExchangeType type = ticker.getExchangeType();
          if (type != null) {
            exchangeTypeId = type.getId();
          }
        }
        Intent intent = new Intent(AlertExchangesActivity.this.getBaseContext(), NewAlertActivity.class);
        intent.putExtra("exchangeTypeId", exchangeTypeId);
        AlertExchangesActivity.this.startActivity(intent);
      }
    };
    AdLoader.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new LoadCallback()
    {
      @Override
      public void onAdFailedToLoad(LoadAdError adError)
      {
        AlertExchangesActivity.setInterstitialAd(AlertExchangesActivity.this, null);
      }
      
      @Override
      public void onAdLoaded(AdLoader ad)
      {
        AlertExchangesActivity.setInterstitialAd(AlertExchangesActivity.this, ad);
      }
    });
    TabLayout layout = (TabLayout) findViewById(R.id.tabMarket);
    tabLayout = layout;
    if (layout != null)
    {
      layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
      {
        @Override
        public void onTabReselected(TabLayout.Tab tab)
        {
        }
        
        @Override
        public void onTabUnselected(TabLayout.Tab tab)
        {
        }
        
        @Override
        public void onTabSelected(TabLayout.Tab tab)
        {
          // Only a newly selected tab reloads the list.
          AlertExchangesActivity.onTabChanged(AlertExchangesActivity.this);
        }
      });
    }
    TabLayout layout1 = tabLayout;
    if (layout1 != null)
    {
      Integer listType = PreferenceUtil.getInteger(this, "cryptListType");
      // Restores the tab stored under "cryptListType", defaulting to position 1. Selecting a tab
      // other than the current one fires onTabSelected, which reloads before the database
      // reference exists.
      TabLayout.Tab tab = layout1.getTabAt(listType == null ? 1 : listType.intValue());
      if (tab != null) {
        tab.select();
      }
    }
    RecyclerView view = (RecyclerView) findViewById(R.id.list);
    recyclerView = view;
    if (view != null) {
      view.setLayoutManager(new LinearLayoutManager(this));
    }
    if (recyclerView != null) {
      // The adapter starts on the empty list. The first callback with any tickers replaces it,
      // because a non-zero count differs from zero.
      recyclerView.setAdapter(new ExchangeAdapter(exchanges, clickListener));
    }
    DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    if (recyclerView != null) {
      recyclerView.addItemDecoration(decoration);
    }
    // The reference must be set before loadExchanges runs, otherwise the listener would never be
    // attached.
    database = new SnapshotParser().listAllRef();
    loadExchanges();
  }
  
  /**
   * Reattaches the listener that onStop detached when the user comes back to this screen.
   */
  @Override
  protected void onRestart()
  {
    super.onRestart();
    loadExchanges();
  }
  
  /**
   * The listener is detached here; onRestart attaches a new one on return.
   */
  @Override
  protected void onStop()
  {
    super.onStop();
    ValueEventListener listener = valueListener;
    if (listener != null)
    {
      Query query = database;
      if (query != null) {
        query.removeEventListener(listener);
      }
    }
  }
}
