/*
 * Scan button. Shows a two-item dialog and launches the image picker activity with the chosen item
 * for request 100; the OCR activity handles the picker's result when it returns.
 */
package translator.app.shared.core.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lorrador.translate.languagetranslateapp.ocr.MyOcrActivity;
import com.lorrador.translate.languagetranslateapp.ocr.MyImagePickerActivity;

/**
 * Offers the camera (option 0) or the gallery (option 1) and starts the picker for request 100.
 */
public class OcrScanClickListener implements View.OnClickListener {
    private final MyOcrActivity activity;

    public OcrScanClickListener(MyOcrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"Camera", "Gallery"}, (dialog, option) -> {
                    Intent intent = new Intent(activity, MyImagePickerActivity.class);
                    // The dialog passes the item index, so 0 means Camera and 1 means Gallery. The
                    // item order must stay in step with the option values the picker expects.
                    intent.putExtra("image_picker_option", option);
                    activity.startActivityForResult(intent, 100);
                })
                .show();
    }
}
