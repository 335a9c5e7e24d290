/*
 * Billing screen. onCreate connects the billing client, and only a successful setup runs
 * querySubscriptions, whose result fills the list. A tap in the list calls launchPurchase, and the
 * store then reports the outcome to onPurchasesUpdated. That method acknowledges purchases not yet
 * acknowledged and writes the HAS_PURCHASE setting. The one client field lives from onCreate to
 * onDestroy, and every billing call goes through it.
 */
package com.cydafen.bitcoinwatcher.view.subscription;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.cydafen.bitcoinwatcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.SubscriptionInfo;
import app.database.DatabaseHolder;
import app.entity.SettingEntity;
import app.prefs.PreferenceKey;
import app.subscription.SubscriptionAdapter;

/**
 * Lists the subscriptions the billing library returns; a click starts the store's purchase flow.
 * Only a purchase the store reports as bought is recorded.
 */
public final class SubscriptionListActivity extends AppCompatActivity {

    /**
     * These are the product ids sent by querySubscriptions with type SUBS, so only subscription
     * products come back.
     */
    private static final List<String> SKUS = Collections.singletonList("premium");

    private BillingClient billingClient;
    private RecyclerView recyclerView;

    /**
     * This is the shape of a list click, and launchPurchase has the same shape.
     */
    public interface OnSubscriptionClickListener {
        void onSubscriptionClick(SubscriptionInfo item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_list);

        recyclerView = findViewById(R.id.listSubscription);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Results from every billing flow arrive at onPurchasesUpdated. With pending purchases
        // enabled, a pending purchase can arrive there too, and it is skipped because it is not
        // PURCHASED.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this::onPurchasesUpdated)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any other setup result leaves the RecyclerView with no adapter, so the list
                // stays empty.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySubscriptions();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate before the activity itself is torn down.
        billingClient.endConnection();
        super.onDestroy();
    }

    private void querySubscriptions() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(SKUS)
                .setType(BillingClient.SkuType.SUBS)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            List<SubscriptionInfo> items = new ArrayList<>();
            // A null detail list still gets an adapter, just an empty one.
            if (skuDetailsList != null) {
                for (SkuDetails details : skuDetailsList) {
                    // The SkuDetails object stays with the item because launchPurchase needs it to
                    // build the flow parameters.
                    items.add(new SubscriptionInfo(details, details.getTitle(), details.getDescription(), details.getPrice()));
                }
            }
            // Goes through runOnUiThread so the adapter is set on the main thread, whichever
            // thread runs the callback.
            runOnUiThread(() -> recyclerView.setAdapter(new SubscriptionAdapter(items, this::launchPurchase)));
        });
    }

    private void launchPurchase(SubscriptionInfo item) {
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSkuDetails(item.getSkuDetails())
                .build();
        // The returned result is not read here, because the outcome comes back through
        // onPurchasesUpdated.
        billingClient.launchBillingFlow(this, params);
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow, or an OK result with no purchase list, writes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending and other states are skipped, so HAS_PURCHASE is written only for completed
            // purchases.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (!purchase.isAcknowledged()) {
                // The acknowledge result is ignored, and the setting below is written without
                // waiting for it.
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
            }
            // SettingDao.insert replaces by id, so several purchases or repeated callbacks leave a
            // single HAS_PURCHASE row holding "true".
            DatabaseHolder.INSTANCE.getDatabase().settingsDao()
                    .insert(new SettingEntity(PreferenceKey.HAS_PURCHASE.getId(), "true"));
        }
    }
}
