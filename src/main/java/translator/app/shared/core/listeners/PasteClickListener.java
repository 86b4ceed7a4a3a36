/*
 * Paste button: copies the first clipboard item into the translator's source text.
 */
package translator.app.shared.core.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Puts the clipboard's text into the source text; an empty clipboard changes nothing.
 */
public class PasteClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public PasteClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // A null clip, or one with no items, is ignored, so the source text keeps its current
        // content.
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns a non-text item, such as a URI or an intent, into text. Only the
            // first item is used, even when the clip holds several.
            activity.sourceText.setText(clip.getItemAt(0).coerceToText(activity));
        }
    }
}
