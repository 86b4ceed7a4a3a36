package translator.app.shared.core.listeners;

import com.google.android.gms.ads.AdListener;
import com.lorrador.translate.languagetranslateapp.ocr.MyOcrActivity;

import d.d.b.b.a.f_2;

/**
 * Requests a new interstitial once the shown one closes.
 */
public class OcrAdListener extends AdListener {
    private final MyOcrActivity activity;

    public OcrAdListener(MyOcrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.b(new f_2(new f_2.a()));
    }
}
