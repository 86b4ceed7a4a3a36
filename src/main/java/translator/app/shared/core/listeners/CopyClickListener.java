/*
 * Copies the translation view's text to the clipboard when its button is clicked. The static copy
 * helper is shared with the OCR screen's copy listener, so both screens show the same toast.
 */
package translator.app.shared.core.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.lorrador.translate.languagetranslateapp.ocr.OcrTranslatorActivity;

/**
 * Copies the translation to the clipboard.
 */
public class CopyClickListener implements View.OnClickListener {
    private final OcrTranslatorActivity activity;

    public CopyClickListener(OcrTranslatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Copies whatever the translation view holds at click time, including an empty text;
        // nothing here checks that a translation exists yet.
        copy(activity, activity.destText.getText());
    }

    /** Puts the text on the clipboard and says so in a toast. */
    static void copy(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip replaces whatever was on the clipboard; the label "text" is only a description
        // of the clip, not its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }
}
