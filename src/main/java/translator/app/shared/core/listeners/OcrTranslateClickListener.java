/*
 * Translate button of the OCR screen. Shows the interstitial only if one has finished loading,
 * then always starts the translator with the recognised text under the "data" extra.
 */
package translator.app.shared.core.listeners;

import android.content.Intent;
import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.MyOcrActivity;
import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Shows the interstitial when one is loaded and opens the translator with the recognised text.
 */
public class OcrTranslateClickListener implements View.OnClickListener {
    private final MyOcrActivity activity;

    public OcrTranslateClickListener(MyOcrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An ad that has not loaded yet is skipped instead of waited for; the translator opens
        // either way.
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        Intent intent = new Intent(activity, OcrTranslatorActivity.class);
        // toString takes the current text as a plain String, which is the form the translator
        // reads from this extra.
        intent.putExtra("data", activity.resultText.getText().toString());
        activity.startActivity(intent);
    }
}
