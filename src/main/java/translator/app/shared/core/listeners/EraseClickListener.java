/*
 * Empties both text views of the translator screen on click, leaving the chosen languages and the
 * saved pair untouched.
 */
package translator.app.shared.core.listeners;

import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Clears the source text and the translation.
 */
public class EraseClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public EraseClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sourceText.setText("");
        activity.destText.setText("");
    }
}
