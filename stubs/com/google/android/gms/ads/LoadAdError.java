// Stand-in for the mobile ads SDK: the error of an ad load.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code, String message) {
        this.code = code;
        // Only the code is read, so the message is not kept.
    }

    public int getCode() {
        return code;
    }
}
