/*
 * Swap button: exchanges the two spinners' positions and the activity's source and target codes.
 */
package translator.app.shared.core.listeners;

import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Exchanges the chosen source and target languages.
 */
public class SwapClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public SwapClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The position is read first because the next line overwrites the from spinner's
        // selection.
        int from = activity.fromSpinner.getSelectedItemPosition();
        activity.fromSpinner.setSelection(activity.toSpinner.getSelectedItemPosition());
        activity.toSpinner.setSelection(from);
        // The codes are swapped directly as well, so they are right before the spinners' selection
        // callbacks run; those callbacks then save the swapped pair.
        String sourceLang = activity.sourceLang;
        activity.sourceLang = activity.targetLang;
        activity.targetLang = sourceLang;
    }
}
