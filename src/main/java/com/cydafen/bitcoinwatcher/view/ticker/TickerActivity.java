/*
 * Activity for the ticker layout, with no title set here. onCreate enables the up arrow only when
 * getSupportActionBar returns a bar.
 */
package com.cydafen.bitcoinwatcher.view.ticker;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.bitcoinwatcher.R;

/**
 * Screen that hosts TickerActivityFragment for the exchange in its intent. Its home item returns
 * as Back does.
 */
public final class TickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticker);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as Back, so it returns to whichever screen opened this one. Other items go
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
