/*
 * Reacts to the "from" spinner. The chosen Language's code becomes the activity's source language,
 * and its id is saved together with the id shown in the "to" spinner so the pair comes back on the
 * next opening.
 */
package translator.app.shared.core.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

import translator.app.shared.core.language.Language;

/**
 * Makes the chosen "from" language the source language and saves the pair.
 */
public class FromLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    private final OcrTranslatorActivity activity;

    public FromLanguageSelectedListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Language from = (Language) parent.getItemAtPosition(position);
        activity.sourceLang = from.code;
        // Ids are saved rather than positions, because the spinners list languages sorted by name
        // while an id is the index in the shipped list; both sides are written together each time.
        activity.languageManager.saveLanguageIds(from.id, ((Language) activity.toSpinner.getSelectedItem()).id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
