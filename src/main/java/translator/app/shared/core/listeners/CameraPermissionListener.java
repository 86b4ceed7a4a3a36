package translator.app.shared.core.listeners;

import android.content.Intent;
import android.provider.MediaStore;

import com.lorrador.translate.languagetranslateapp.ocr.MyImagePickerActivity;

/**
 * Once the permissions are granted, has the camera write a new file in the camera cache folder
 * (request 0); a denial ends the picker cancelled.
 */
public class CameraPermissionListener extends GalleryPermissionListener {

    public CameraPermissionListener(MyImagePickerActivity activity) {
        super(activity);
    }

    @Override
    protected void startSource() {
        // A millisecond timestamp keeps names distinct between shots. The static field keeps the
        // name where the picker can read it back.
        MyImagePickerActivity.cameraImageName = System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.createCameraUri(MyImagePickerActivity.cameraImageName));
        // Request 0 marks a camera result, unlike 1 for the gallery.
        activity.startActivityForResult(intent, 0);
    }
}
