// Stand-in for the mobile ads SDK: an ad request (this stand-in's requests carry nothing).
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a load that found no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** The request as the loader reads it. */
    public AdRequest a() {
        return this;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
