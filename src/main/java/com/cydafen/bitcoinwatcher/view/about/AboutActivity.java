/*
 * Shows the app's version name, read from the package manager and formatted into the about_version
 * string.
 */
package com.cydafen.bitcoinwatcher.view.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.bitcoinwatcher.R;

/**
 * Screen with the app's name and version.
 */
public final class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        String version;
        try {
            // Looks up this app's own package, and flags 0 asks for no extra package data.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails the version is left empty, so the string is still formatted,
            // just without a number.
            version = "";
        }
        TextView versionText = findViewById(R.id.textVersion);
        versionText.setText(getString(R.string.about_version, version));
    }
}
