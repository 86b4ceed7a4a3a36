/*
 * Translate button of the translator screen. Hides the soft keyboard first, then asks the activity
 * to translate its source text into the target language.
 */
package translator.app.shared.core.listeners;

import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Hides the keyboard and translates the source text.
 */
public class TranslateClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public TranslateClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OcrTranslatorActivity.hideKeyboard(activity);
        activity.translate();
    }
}
