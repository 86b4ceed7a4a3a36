/*
 * Dexter callback that starts an image source only when every requested permission is granted, and
 * otherwise cancels the picker activity. startSource is the hook: here it opens the gallery for
 * request code 1, and the camera subclass overrides it to capture into a new file for request code
 * 0.
 */
package translator.app.shared.core.listeners;

import android.content.Intent;
import android.provider.MediaStore;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lorrador.translate.languagetranslateapp.ocr.MyImagePickerActivity;

import java.util.List;

/**
 * Once the permissions are granted, picks an image from the gallery (request 1); a denial ends
 * the picker cancelled.
 */
public class GalleryPermissionListener implements MultiplePermissionsListener {
    protected final MyImagePickerActivity activity;

    public GalleryPermissionListener(MyImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // One denied permission is enough to cancel the picker.
        if (report.areAllPermissionsGranted()) {
            startSource();
        } else {
            activity.cancelAndFinish();
        }
    }

    protected void startSource() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request straight away without showing any rationale, so the permission
        // prompt appears with no explanation first.
        token.continuePermissionRequest();
    }
}
