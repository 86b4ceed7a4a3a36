/*
 * Reacts to the "to" spinner. The chosen Language's code becomes the activity's target language,
 * and its id is saved together with the id shown in the "from" spinner so the pair comes back on
 * the next opening.
 */
package translator.app.shared.core.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

import translator.app.shared.core.language.Language;

/**
 * Makes the chosen "to" language the target language and saves the pair.
 */
public class ToLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    private final OcrTranslatorActivity activity;

    public ToLanguageSelectedListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Language to = (Language) parent.getItemAtPosition(position);
        activity.targetLang = to.code;
        // Ids are saved rather than positions, because the spinner order is sorted by name while
        // an id is the index in the shipped list; both sides are written together each time.
        activity.languageManager.saveLanguageIds(((Language) activity.fromSpinner.getSelectedItem()).id, to.id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
