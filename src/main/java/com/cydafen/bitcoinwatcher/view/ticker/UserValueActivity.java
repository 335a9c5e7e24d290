/*
 * Form for a quantity and an amount spent. onCreate reads the exchange from the intent, takes the
 * user from DatabaseHolder and loads the stored pair once to prefill both fields. save parses both
 * fields and, only when both are numbers, writes a UserValueInfo through the repository and
 * closes. The user and the currency pair are fixed in onCreate and shared by the load and the
 * save.
 */
package com.cydafen.bitcoinwatcher.view.ticker;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.bitcoinwatcher.R;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.math.BigDecimal;

import app.data.UserValueInfo;
import app.data2.UserValueRepository;
import app.database.DatabaseHolder;
import app.prefs.CryptoCurrency;
import app.prefs.ExchangeType;

/**
 * Edits the signed-in user's quantity and amount spent for the currency pair of the exchange in
 * its intent. The ticker screen keeps the user in DatabaseHolder before opening it.
 */
public final class UserValueActivity extends AppCompatActivity {
    private final String tag = "UserValueActivity";
    private final UserValueRepository repository = new UserValueRepository();
    private FirebaseUser user;
    private CryptoCurrency cryptoCurrency;
    private CryptoCurrency quotationCurrency;
    private EditText editQuantity;
    private EditText editSpent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_value);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A missing extra reads as id 0 and goes to ExchangeType.fromId like any other id.
        ExchangeType exchangeType = ExchangeType.Companion.fromId(getIntent().getIntExtra("exchangeTypeId", 0));
        setTitle(exchangeType.getDisplayName());
        cryptoCurrency = exchangeType.getCryptoCurrency();
        quotationCurrency = exchangeType.getQuotationCurrency();
        // Read once here, so the load below and save() use the same user.
        user = DatabaseHolder.INSTANCE.getCurrentUser();

        TextView textPair = findViewById(R.id.textPair);
        // Shows the pair as the crypto code, a slash, then the quotation code.
        textPair.setText(cryptoCurrency.getCode() + "/" + quotationCurrency.getCode());
        editQuantity = findViewById(R.id.editQuantity);
        editSpent = findViewById(R.id.editSpent);
        findViewById(R.id.btnSave).setOnClickListener(view -> save());

        // A single-value listener reads once and detaches, so later changes to the stored pair
        // cannot overwrite what the user is typing.
        repository.getPairReference(user, cryptoCurrency, quotationCurrency).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // With nothing stored, both fields stay empty for fresh input.
                if (dataSnapshot.exists()) {
                    UserValueInfo userValue = repository.parseUserValue(cryptoCurrency, quotationCurrency, dataSnapshot);
                    // BigDecimal.valueOf with toPlainString avoids exponent notation: 1.0E-5 shows
                    // as 0.000010, and 2.0 shows as 2.0.
                    editQuantity.setText(BigDecimal.valueOf(userValue.getValue()).toPlainString());
                    editSpent.setText(BigDecimal.valueOf(userValue.getSpent()).toPlainString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // After a cancelled read the fields stay empty and can still be filled in and
                // saved.
                Log.w(tag, "loadPost:onCancelled", databaseError.toException());
            }
        });
    }

    /**
     * Both fields must hold a number; otherwise the field shows an error and nothing is saved.
     */
    private void save() {
        // Both fields are parsed before the check, so each bad field shows its own error from one
        // tap.
        Double quantity = parseValue(editQuantity);
        Double spent = parseValue(editSpent);
        if (quantity == null || spent == null) {
            return;
        }
        // finish follows straight after this call, and nothing here waits for the write to
        // complete.
        repository.saveUserValue(user, new UserValueInfo(cryptoCurrency, quotationCurrency, quantity, spent));
        finish();
    }

    private Double parseValue(EditText field) {
        try {
            // A comma is accepted as the decimal separator, so "0,5" becomes "0.5" and parses to
            // 0.5. Empty text throws NumberFormatException and takes the error path.
            return Double.parseDouble(field.getText().toString().replace(',', '.'));
        } catch (NumberFormatException e) {
            field.setError(getString(R.string.user_value_invalid));
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
