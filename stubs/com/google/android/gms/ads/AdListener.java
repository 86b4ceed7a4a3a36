/* Stand-in for the ads SDK's listener (ads are not rebuilt): only what OcrAdListener overrides. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
