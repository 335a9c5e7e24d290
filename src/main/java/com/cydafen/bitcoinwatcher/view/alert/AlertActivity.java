/*
 * Lists the signed-in user's price alerts and lets the user clear them or start a new one.
 * onCreate builds six database references for the current user and marks them to stay synced. It
 * also wires the list, the add button and an interstitial ad. Each onStart empties the adapter and
 * attaches one single-read AlertLoadListener per reference, and each listener appends that
 * reference's alerts as it arrives. onStop turns syncing off. The add button opens either the
 * exchange picker or the new-alert screen, depending on whether the intent carried an exchange
 * type.
 */
package com.cydafen.bitcoinwatcher.view.alert;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cydafen.bitcoinwatcher.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import alerts.AlertAdapter;

import app.config.Analytics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import app.database.DatabaseHolder;

import app.prefs.ExchangeType;

import ads.loader.AdLoader;
import ads.loader.LoadCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.data2.AlertMapper;

import app.data.AlertReferenceInfo;

import kotlin.TuplesKt;

public final class AlertActivity
  extends AppCompatActivity
{
  private AlertAdapter adapter;
  private FloatingActionButton fab;
  /**
   * Holds the six references built in onCreate. The sync loop, onStart and onStop all iterate this
   * same list.
   */
  private List<AlertReferenceInfo> alerts = CollectionsKt.emptyList();
  /**
   * Set only by the ad load callback. It stays null until an ad loads or after a failed load, and
   * is passed as is to showInterstitial.
   */
  private AdLoader interstitialAd;
  private ProgressBar progressBar;
  private RecyclerView recyclerView;
  private final String tag = "AlertActivity";
  /**
   * Resolved from the intent's "exchangeTypeId" extra. When it is null, the add button sends the
   * user to the exchange picker. Otherwise new alerts use this type, and AlertLoadListener passes
   * it to the adapter with each batch.
   */
  private ExchangeType exchangeType;
  
  // Accessors used by AlertLoadListener.
  public static final ExchangeType getExchangeType(AlertActivity activity)
  {
    return activity.exchangeType;
  }
  
  public static final AlertAdapter getAdapter(AlertActivity activity)
  {
    return activity.adapter;
  }
  
  public static final ProgressBar getProgressBar(AlertActivity activity)
  {
    return activity.progressBar;
  }
  
  public static final RecyclerView getRecyclerView(AlertActivity activity)
  {
    return activity.recyclerView;
  }
  
  public static final String getTag(AlertActivity activity)
  {
    return activity.tag;
  }
  
  public static final void setInterstitialAd(AlertActivity activity, AdLoader ad)
  {
    activity.interstitialAd = ad;
  }
  
  /**
   * Asks for confirmation before clearing. Only the OK button empties the adapter; Cancel just
   * logs.
   */
  private final void showClearAllDialog()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setPositiveButton(R.string.ok, (dialog, which) -> onClearAllConfirmed(this, dialog, which));
    builder.setNegativeButton(R.string.cancel, (dialog, which) -> onClearAllCancelled(this, dialog, which));
    builder.setTitle(R.string.title_clear_all_alerts);
    AlertDialog dialog = builder.create();
    if (dialog != null) {
      dialog.show();
    }
  }
  
  private static final void onClearAllConfirmed(AlertActivity activity, DialogInterface dialog, int which)
  {
    AlertAdapter alertAdapter = activity.adapter;
    if (alertAdapter != null) {
      alertAdapter.removeAll();
    }
  }
  
  private static final void onClearAllCancelled(AlertActivity activity, DialogInterface dialog, int which)
  {
    Log.d(activity.tag, "Remove All Canceled");
  }
  
  /**
   * With no exchange type, the user first picks one in AlertExchangesActivity. With a type, an
   * interstitial is shown and NewAlertActivity opens with the type's id under "exchangeTypeId",
   * the same extra this activity reads in onCreate.
   */
  private static final void onFabClicked(AlertActivity activity, View view)
  {
    Intent intent;
    if (activity.exchangeType == null)
    {
      intent = new Intent(activity.getApplicationContext(), AlertExchangesActivity.class);
    }
    else
    {
      DatabaseHolder.INSTANCE.showInterstitial(activity.interstitialAd);
      intent = new Intent(activity.getBaseContext(), NewAlertActivity.class);
      ExchangeType type = activity.exchangeType;
      intent.putExtra("exchangeTypeId", type == null ? null : Integer.valueOf(type.getId()));
    }
    activity.startActivity(intent);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    Intent intent = getIntent();
    Integer exchangeTypeId;
    if (intent == null) {
      exchangeTypeId = null;
    } else {
      // A missing extra yields -1, so exchangeTypeId is null only when there is no intent at all.
      // fromId decides what -1 or null map to.
      exchangeTypeId = Integer.valueOf(intent.getIntExtra("exchangeTypeId", -1));
    }
    exchangeType = ExchangeType.Companion.fromId(exchangeTypeId);
    setTitle("Alertas");
    AlertMapper mapper = new AlertMapper();
    AlertReferenceInfo[] references = new AlertReferenceInfo[6];
    DatabaseHolder holder = DatabaseHolder.INSTANCE;
    // Every reference is built for the current user, so requireNonNull throws if no user is signed
    // in when the screen is created.
    references[0] = mapper.aboveRef(Objects.requireNonNull(holder.getCurrentUser()));
    references[1] = mapper.belowRef(Objects.requireNonNull(holder.getCurrentUser()));
    references[2] = mapper.fluctuationAboveRef(Objects.requireNonNull(holder.getCurrentUser()));
    references[3] = mapper.fluctuationBelowRef(Objects.requireNonNull(holder.getCurrentUser()));
    references[4] = mapper.variation24AboveRef(Objects.requireNonNull(holder.getCurrentUser()));
    references[5] = mapper.variation24BelowRef(Objects.requireNonNull(holder.getCurrentUser()));
    // The order is above, below, fluctuation above, fluctuation below, 24-hour above, 24-hour
    // below. Each entry later gets its own listener in onStart.
    alerts = CollectionsKt.listOf(references);
    Iterator<AlertReferenceInfo> iterator = alerts.iterator();
    while (iterator.hasNext()) {
      // Keeps these paths mirrored locally while the screen is in use. onStop switches this back
      // off for the same list.
      iterator.next().getReference().keepSynced(true);
    }
    // The callback only stores the result. A failed load leaves the field null, which is what
    // onFabClicked then passes on.
    AdLoader.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new LoadCallback()
    {
      @Override
      public void onAdFailedToLoad(LoadAdError adError)
      {
        AlertActivity.setInterstitialAd(AlertActivity.this, null);
      }
      
      @Override
      public void onAdLoaded(AdLoader ad)
      {
        AlertActivity.setInterstitialAd(AlertActivity.this, ad);
      }
    });
    fab = findViewById(R.id.fab);
    recyclerView = findViewById(R.id.recycleNotification);
    progressBar = findViewById(R.id.progressBarNotification);
    if (fab != null) {
      fab.setOnClickListener(view -> onFabClicked(this, view));
    }
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    registerForContextMenu(recyclerView);
    // The adapter starts empty. Rows come only from the AlertLoadListener calls started in
    // onStart.
    AlertAdapter alertAdapter = new AlertAdapter();
    adapter = alertAdapter;
    if (recyclerView != null) {
      recyclerView.setAdapter(alertAdapter);
    }
    if (recyclerView != null) {
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }
    if (recyclerView != null)
    {
      RecyclerView.Adapter currentAdapter = recyclerView.getAdapter();
      if (currentAdapter != null) {
        currentAdapter.notifyDataSetChanged();
      }
    }
    DividerItemDecoration decoration = new DividerItemDecoration(recyclerView != null ? recyclerView.getContext() : null, DividerItemDecoration.VERTICAL);
    if (recyclerView != null) {
      recyclerView.addItemDecoration(decoration);
    }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_alert, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // The toolbar's up arrow acts like the back button.
    if (item.getItemId() == android.R.id.home)
    {
      onBackPressed();
      return true;
    }
    if (item.getItemId() == R.id.clear_all)
    {
      showClearAllDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onStart()
  {
    super.onStart();
    Toast toast = Toast.makeText(this, R.string.alert_message_delete, Toast.LENGTH_LONG);
    toast.show();
    if (DatabaseHolder.INSTANCE.getCurrentUser() == null) {
      finish();
    }
    AlertAdapter alertAdapter = adapter;
    if (alertAdapter != null) {
      // Clearing first matters because each AlertLoadListener appends rather than replaces.
      // Without it, every return to the screen would add the same alerts again.
      alertAdapter.clear();
    }
    AlertMapper mapper = new AlertMapper();
    for (AlertReferenceInfo reference : alerts) {
      // addListenerForSingleValueEvent fires once per reference, so each start makes six reads and
      // gets no live updates after them.
      reference.getReference().addListenerForSingleValueEvent(new AlertLoadListener(mapper, reference, this));
    }
    Analytics.INSTANCE.logEvent("NotificationView", "notification", "notification", MapsKt.mapOf(TuplesKt.to("marketType", "")));
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    Iterator<AlertReferenceInfo> iterator = alerts.iterator();
    while (iterator.hasNext()) {
      // Reverses the keepSynced(true) set in onCreate for the same six references.
      iterator.next().getReference().keepSynced(false);
    }
  }
}
