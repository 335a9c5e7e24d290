// Stand-in for the mobile ads SDK: the callback of a full-screen ad (none is ever shown here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
}
