/*
 * Speak button. Asks the system speech recogniser for free-form input in the current source
 * language; the translator activity receives the recognised phrases under request code 1.
 */
package translator.app.shared.core.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Starts speech recognition in the source language for request 1.
 */
public class SpeakClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public SpeakClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // sourceLang holds the code set by the from spinner or by the swap button. For example, it
        // is "en" after English is chosen.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, activity.sourceLang);
        try {
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Speech recognition is not supported", Toast.LENGTH_SHORT).show();
        }
    }
}
