/* Stand-in for the ads SDK's ad request (ads are not rebuilt), built from its Builder. */
package com.google.android.gms.ads;

public class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
