/* Stand-in for the ads SDK's initialiser (ads are not rebuilt): initialises nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
