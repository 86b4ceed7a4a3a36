/*
 * Obtains an image from the camera or the gallery, has uCrop crop it into the app cache, and
 * returns the cropped file's URI to the caller under the "path" extra. onCreate reads the crop
 * settings from the launching intent and requests camera and storage permissions. It hands the
 * outcome to a camera or a gallery permission listener, depending on the requested option. Results
 * then arrive in onActivityResult: a camera or gallery result goes to startCrop, which launches
 * UCropActivity with REQUEST_CROP, and the crop result finishes this activity. Each failure branch
 * in onActivityResult and startCrop ends in cancelAndFinish.
 */
package com.lorrador.translate.languagetranslateapp.ocr;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lorrador.translate.languagetranslateapp.R;
import com.karumi.dexter.Dexter;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import translator.app.shared.core.listeners.CameraPermissionListener;
import translator.app.shared.core.listeners.GalleryPermissionListener;

import java.io.File;
import java.io.IOException;

public class MyImagePickerActivity extends AppCompatActivity {
    public static final String TAG = MyImagePickerActivity.class.getSimpleName();
    /**
     * Both flags default to false and are replaced by intent extras in onCreate; startCrop adds
     * the aspect ratio only when lockAspectRatio is set, and the max size only when
     * setBitmapMaxSize is set.
     */
    public boolean lockAspectRatio = false, setBitmapMaxSize = false;
    /**
     * Static name of the camera capture file; the camera branch of onActivityResult rebuilds the
     * capture URI from it, so it has to hold the same name that was used when the capture started.
     */
    public static String cameraImageName;
    /**
     * The defaults of 16:9, 1000 by 1000 pixels and quality 80 apply whenever the launching intent
     * lacks the matching extra.
     */
    public int aspectRatioX = 16;
    public int aspectRatioY = 9;
    public int maxWidth = 1000;
    public int maxHeight = 1000;
    public int compressionQuality = 80;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = null;
        switch (requestCode) {
            // camera
            case 0:

                if (resultCode == RESULT_OK) {
                    // The camera result carries no URI here; it is rebuilt from cameraImageName
                    // inside the external cache camera folder.
                    uri = createCameraUri(cameraImageName);
                    startCrop(uri);
                } else {
                    cancelAndFinish();
                }
                break;

            // gallery
            case 1:

                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    startCrop(uri);
                } else {
                    cancelAndFinish();
                }
                break;

            // crop result
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    Uri resultUri = null;
                    if (data == null) {
                        cancelAndFinish();
                        break;
                    }
                    // uCrop reports the destination URI under its OutputUri extra; it is the cache
                    // file chosen in startCrop, and it goes back to the caller under the "path"
                    // key.
                    resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    Intent intent = new Intent();
                    intent.putExtra("path", resultUri);

                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    cancelAndFinish();
                }
                break;
            // crop error
            case UCrop.RESULT_ERROR:
                // Logs the Throwable stored under uCrop's Error extra, then cancels.
                Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                Log.e(TAG, "Crop error: " + cropError);
                cancelAndFinish();
                break;
            default:
                // Any other request code also ends with a cancelled result.
                cancelAndFinish();
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without a launching intent there are no settings and no option, so no permission request
        // is made.
        if (intent == null) {
            Toast.makeText(getApplicationContext(), "image intent null", Toast.LENGTH_LONG
            ).show();
            return;
        }
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", aspectRatioX);
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", aspectRatioY);
        compressionQuality = intent.getIntExtra("compression_quality", compressionQuality);
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        setBitmapMaxSize = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", maxWidth);
        maxHeight = intent.getIntExtra("max_height", maxHeight);

        // Option 0 selects the camera listener; any other value, including -1 when the extra is
        // missing, selects the gallery listener, and both request the same two permissions.
        final int selectedOption = intent.getIntExtra("image_picker_option", -1);
        if (selectedOption == 0) {
            Dexter.withActivity(MyImagePickerActivity.this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new CameraPermissionListener(this))
                    .check();
        } else {
            Dexter.withActivity(MyImagePickerActivity.this)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new GalleryPermissionListener(this))
                    .check();
        }
    }

    public final void startCrop(Uri uri) {
        File local = getCacheDir();

        Cursor returnCursor =
                getContentResolver().query(uri, null, null, null, null);
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

        returnCursor.moveToFirst();
        // The source's display name becomes the cropped file's name, and getName keeps only its
        // last path part, e.g. "IMG_1.jpg" gives cacheDir/IMG_1.jpg.
        String fileName = new File(returnCursor.getString(nameIndex)).getName();
        returnCursor.close();

        File destinationFile = new File(local, fileName);
        // Refuses a name whose canonical file does not sit directly in the cache directory, such
        // as "..", which would resolve to the cache's parent.
        if (!isDirectChild(local, destinationFile)) {
            Log.e(TAG, "Invalid file name: " + fileName);
            cancelAndFinish();
            return;
        }
        Uri destinationUri = Uri.fromFile(destinationFile);
        Bundle bundle = new Bundle();
        bundle.putInt("com.yalantis.ucrop.CompressionQuality", compressionQuality);
        bundle.putInt("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.colorPrimary));
        bundle.putInt("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.colorPrimary));

        // uCrop receives the ratio as floats, e.g. 16 and 9, and only when the ratio is locked.
        if (lockAspectRatio) {
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatioX);
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatioY);
        }
        if (setBitmapMaxSize) {
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", maxWidth);
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", maxHeight);
        }
        Intent intent = new Intent();
        Bundle dataBundle = new Bundle();
        dataBundle.putParcelable("com.yalantis.ucrop.InputUri", uri);
        dataBundle.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        dataBundle.putAll(bundle);
        // Launching UCropActivity directly with REQUEST_CROP routes the crop result back to the
        // crop case of onActivityResult.
        intent.setClass(MyImagePickerActivity.this, UCropActivity.class);
        intent.putExtras(dataBundle);
        startActivityForResult(intent, UCrop.REQUEST_CROP);
    }

    /**
     * Compares canonical paths, so links and ".." parts are resolved before the parent check; an
     * IOException while resolving counts as not a child.
     */
    private static boolean isDirectChild(File base, File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(base.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the camera folder in the external cache if it is missing and wraps the file in a
     * FileProvider content URI; the authority, the package name plus ".provider", has to match a
     * provider declared for this app, or getUriForFile throws.
     */
    public final Uri createCameraUri(String name) {
        File path = new File(getExternalCacheDir(), "camera");
        if (!path.exists()) path.mkdirs();
        File newFile = new File(path, name);
        return FileProvider.getUriForFile(this, getPackageName() + ".provider", newFile);
    }
    /**
     * Reports RESULT_CANCELED with an empty intent and closes the activity.
     */
    public final void cancelAndFinish() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public interface PickerOptionListener {}
}
