// Stand-in for the mobile ads SDK's internal full-screen ad loader: there is no ad service, so every load finds no fill.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import ads.loader.LoadCallback;

/** AdT is the type of ad the loader would give; none is ever made here. */
public final class k70<AdT> {
    private final String adUnitId;

    public k70(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Reports no fill to the callback on the main looper. */
    public void e(AdRequest request, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for " + adUnitId)));
    }
}
