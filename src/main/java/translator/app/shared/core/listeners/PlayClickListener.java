package translator.app.shared.core.listeners;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Starts the TTS data check; the activity's result then creates the engine that reads the
 * translation aloud.
 */
public class PlayClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public PlayClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent checkIntent = new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // Speaking waits for the check result, which creates the engine. DEFAULT_CODE routes that
        // result.
        activity.startActivityForResult(checkIntent, OcrTranslatorActivity.DEFAULT_CODE);
    }
}
