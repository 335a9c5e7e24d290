/*
 * Screen for creating a price alert on one exchange, which arrives as an id in the launching
 * intent along with an optional source label used for analytics. On start it shows any pending
 * interstitial ad, writes the exchange name into the title text and restores the last discard-type
 * choice. Tab selection sets the alert type and input hint. Save validates the typed number and
 * the direction switches, then stores one alert per checked direction through AlertMapper and
 * closes the screen. The discard-type switch is saved to preferences on each stored alert and read
 * back in onCreate.
 */
package com.cydafen.bitcoinwatcher.view.alert;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.config.AdConfig;
import app.config.Analytics;
import app.config.FeatureFlags;

import com.google.android.material.tabs.TabLayout;
import com.cydafen.bitcoinwatcher.R;

import app.data.AlertInfo;

import app.database.DatabaseHolder;

import ads.loader.AdLoader;

import java.text.NumberFormat;
import java.text.ParseException;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import app.prefs.AlertDirection;
import app.prefs.AlertDiscardType;
import app.prefs.AlertType;
import app.prefs.ExchangeType;

import app.prefs.PreferenceUtil;

import app.data2.AlertMapper;

public final class NewAlertActivity extends AppCompatActivity {
    private ExchangeType exchangeType;
    /**
     * Stays VALUE until a tab selection changes it, so saving without touching the tabs creates a
     * value alert.
     */
    private AlertType alertType = AlertType.VALUE;
    /**
     * Kept when the intent carries no "source" extra, and sent with the "Add Notification"
     * analytics event.
     */
    private String source = "Settings";
    private SwitchCompat switchAlertDiscardType, switchAbove, switchBelow;
    private TabLayout tabAlertType;
    private EditText editValue;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notification);
        switchAlertDiscardType = findViewById(R.id.switchAlertDiscardType);
        switchAbove = findViewById(R.id.switchAbove);
        switchBelow = findViewById(R.id.switchBelow);
        tabAlertType = findViewById(R.id.tabAlertType);
        editValue = findViewById(R.id.editValue);
        btnSave = findViewById(R.id.btnSave);

        // A missing extra yields -1 for the lookup; the result may be null, and createAlert then
        // saves nothing.
        exchangeType = ExchangeType.Companion.fromId(getIntent().getIntExtra("exchangeTypeId", -1));
        String s = getIntent().getStringExtra("source");
        if(s != null) source = s;
        // Show the pending ad once, then drop it
        if (DatabaseHolder.INSTANCE.getInterstitialAd() != null && AdConfig.INSTANCE.isEnabled() && FeatureFlags.INSTANCE.isEnabled()) {
            AdLoader ad = DatabaseHolder.INSTANCE.getInterstitialAd();
            if (ad != null) {
                ad.show(this);
            }
        }
        DatabaseHolder.INSTANCE.setInterstitialAd(null);
        // When the exchange type is null the title is formatted with a null argument in place of
        // the display name.
        String format = String.format(getString(R.string.new_alert_direction_title), exchangeType == null ? null : exchangeType.getDisplayName());
        TextView txtNewAlertDesc = (TextView) findViewById(R.id.txtNewAlertDesc);
        if (txtNewAlertDesc != null) {
            txtNewAlertDesc.setText(format);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        assert (supportActionBar != null);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Restores the switch state written by createAlert after the last saved alert; false when
        // none was saved yet.
        switchAlertDiscardType.setChecked(PreferenceUtil.getBoolean(this, "lastAlertDiscardType", false));

        btnSave.setOnClickListener(v -> {
            submitAlert();
        });

        tabAlertType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to VALUE, VARIATION and VARIATION_24H; any other
                // position leaves alertType and the hint as they were.
                switch (tabAlertType.getSelectedTabPosition()) {
                    case 0:
                        alertType = AlertType.VALUE;
                        editValue.setHint(R.string.alert_enter_value);
                        break;
                    case 1:
                        alertType = AlertType.VARIATION;
                        editValue.setHint(R.string.alert_enter_variation);
                        break;
                    case 2:
                        alertType = AlertType.VARIATION_24H;
                        editValue.setHint(R.string.alert_enter_variation);
                        break;
                }
            }
        });

        Analytics.INSTANCE.logScreen("NewNotificationView", "notification", "notification-new", MapsKt.emptyMap());
    }

    private void submitAlert() {
        int msgId;
        // Empty input skips parsing and falls through to the toast with the "value required"
        // message.
        if (editValue.getText().length() == 0) msgId = R.string.alert_value_required;
        else {
            // Handles dot-decimal text, so "1.5" gives 1.5 while "1,5" gives null and goes to the
            // fallback below.
            Double value = StringsKt.toDoubleOrNull(editValue.getText().toString());
            if (value == null) {
                // Fall back to the locale's number format
                Number parse;
                try {
                    // NumberFormat parses a leading number, so "1,5" in a comma-decimal locale
                    // gives 1.5 and "12abc" gives 12; only text with no leading number throws.
                    parse = NumberFormat.getNumberInstance().parse(editValue.getText().toString());
                } catch (ParseException e) {
                    parse = null;
                }
                value = (parse == null) ? null : parse.doubleValue();
            }
            if(value != null) {
                // At least one direction must be checked; a valid number with neither checked
                // shows the "direction required" message.
                if (!switchAbove.isChecked() && !switchBelow.isChecked()) {
                    msgId = R.string.alert_direction_required;
                } else {
                    AlertDiscardType discardType = switchAlertDiscardType.isChecked() ?
                            AlertDiscardType.DISPOSABLE :
                            AlertDiscardType.PERMANENT;
                    // Covers the three types the tab listener can assign.
                    if(alertType == AlertType.VALUE || alertType == AlertType.VARIATION || alertType == AlertType.VARIATION_24H) {
                        // With both switches checked two alerts are stored with the same value,
                        // one ABOVE and one BELOW.
                        if (switchAbove.isChecked()) createAlert(value, AlertDirection.ABOVE, discardType);
                        if (switchBelow.isChecked()) createAlert(value, AlertDirection.BELOW, discardType);
                    }
                    // Returning here skips the toast, which is only for the three error messages.
                    return;
                }
            } else msgId = R.string.alert_invalid_value;
        }

        Toast toast = Toast.makeText(this, msgId, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void createAlert(final double value, final AlertDirection alertDirection, final AlertDiscardType discardType) {
        if (exchangeType != null) {
            // The first argument is passed as null; the remaining fields come from this screen's
            // state.
            AlertInfo info = new AlertInfo(null, exchangeType, value, alertDirection, alertType, discardType);
            AlertMapper mapper = new AlertMapper();
            mapper.saveAlert(DatabaseHolder.INSTANCE.getCurrentUser(), info);

            Analytics.INSTANCE.logEvent("Add Notification", MapsKt.mapOf(
                    TuplesKt.to("marketType", alertType.toString()),
                    TuplesKt.to("marketName", exchangeType.getDisplayName()),
                    TuplesKt.to("source", source),
                    TuplesKt.to("alertDiscardType", discardType.getLabel())
            ));

            // Written after each stored alert so the next onCreate starts with the same switch
            // state.
            PreferenceUtil.putBoolean(this, "lastAlertDiscardType", switchAlertDiscardType.isChecked());

            // finish does not stop this method's caller, so when both directions are checked the
            // second createAlert still runs and saves before the screen closes.
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is what the toolbar's up arrow sends; it is treated like the back button,
        // and other items go to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
