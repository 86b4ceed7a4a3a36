/*
 * Copy button of the OCR screen. It passes the recognised text view's contents to the shared copy
 * helper, which puts them on the clipboard and shows the same toast as the translator.
 */
package translator.app.shared.core.listeners;

import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.MyOcrActivity;

/**
 * Copies the recognised text to the clipboard.
 */
public class OcrCopyClickListener implements View.OnClickListener {
    private final MyOcrActivity activity;

    public OcrCopyClickListener(MyOcrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CopyClickListener.copy(activity, activity.resultText.getText());
    }
}
