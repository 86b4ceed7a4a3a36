/* Stand-in for the ads SDK's interstitial (ads are not rebuilt, no network): a request loads one
 * at once; showing it closes it at once and tells the listener. */
package d.d.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class m {
    private boolean loaded;
    private AdListener listener;

    public m(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(f_2 request) {
        loaded = true;
    }

    public boolean a() {
        return loaded;
    }

    public void c(AdListener listener) {
        this.listener = listener;
    }

    public void f() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
