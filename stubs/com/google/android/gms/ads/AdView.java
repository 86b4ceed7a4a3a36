/* Stand-in for the ads SDK's banner (ads are not rebuilt, no network): a plain View that a layout
 * holds; a request is taken and nothing more happens. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
