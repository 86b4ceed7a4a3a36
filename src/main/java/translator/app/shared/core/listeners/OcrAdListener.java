/*
 * Keeps an interstitial ready: each time the shown ad closes, a fresh ad request is loaded into
 * the OCR activity's interstitial, so a later translate click can show one.
 */
package translator.app.shared.core.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.lorrador.translate.languagetranslateapp.ocr.MyOcrActivity;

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
        activity.interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
    }
}
