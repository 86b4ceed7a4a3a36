/*
 * Robolectric tests of the OCR screen and its image flow. openPicker drives the scan dialog into
 * the picker activity with camera and storage permissions granted. cropAndReturn feeds in the
 * source result, runs the real crop activity and hands each result back up by hand. The scan tests
 * draw a HELLO WORLD image, walk it through the crop and check the recognised text. Other tests
 * cover launch, cancelling, a recogniser without data, copy and translate.
 */
package com.lorrador.translate.languagetranslateapp.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lorrador.translate.languagetranslateapp.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class OcrScreenTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private MyOcrActivity ocr;
    private Intent pickerRequest;
    private MyImagePickerActivity picker;
    private Intent sourceRequest;

    /** FileProvider keeps the first test's folders in a static cache; each test has new ones. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static map. Because this method is marked @Before, the
        // map is emptied ahead of every test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void openPicker(int option) {
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked.
        ocr = Robolectric.buildActivity(MyOcrActivity.class).setup().get();
        ocr.scanButton.performClick();
        // Option 0 chooses Camera and option 1 chooses Gallery, matching the dialog's item order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        // The scan listener starts the picker for a result, so the shadow captures the intent
        // instead of launching the picker.
        pickerRequest = shadowOf(ocr).getNextStartedActivityForResult().intent;
        // Permissions are granted before the picker is built, so its Dexter check succeeds and it
        // starts its image source straight away.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker = Robolectric.buildActivity(MyImagePickerActivity.class, pickerRequest).setup().get();
        // This is the camera capture intent or the gallery pick intent, started by the permission
        // listener.
        sourceRequest = shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    /** Answers the image source, lets uCrop crop the image and hands the picker's result back. */
    private void cropAndReturn(Intent sourceResult) throws Exception {
        // A null result intent fits the camera case, where the image is already at the output URI.
        shadowOf(picker).receiveResult(sourceRequest, Activity.RESULT_OK, sourceResult);
        // Once it receives the image, the picker starts the crop activity next.
        Intent cropRequest = shadowOf(picker).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // The crop screen loads its bitmap off the main thread. The sleep and the looper idle give
        // it time to load before the crop menu item is pressed.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        crop.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        // Cropping finishes asynchronously, so the test polls until the crop activity is
        // finishing.
        TranslatorTest.waitFor(crop::isFinishing);
        // Results are passed up by hand: crop to picker, then picker to the OCR screen, which then
        // runs recognition.
        shadowOf(picker).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(ocr).receiveResult(pickerRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void writeTextImage(Uri uri) throws Exception {
        // A 640 by 320 white image with two lines of 64-point bold black text, large enough for
        // each word to be recognised.
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 640, 320);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        graphics.drawString("HELLO", 60, 120);
        graphics.drawString("WORLD", 60, 240);
        // Written through the content resolver, so both the FileProvider URIs and the file URI
        // used here can be targets.
        try (OutputStream output = application.getContentResolver().openOutputStream(uri)) {
            ImageIO.write(image, "png", output);
        }
    }

    private String recognisedText() {
        // Trims the text and folds runs of whitespace, so a line break between HELLO and WORLD
        // compares as one space.
        return ocr.resultText.getText().toString().trim().replaceAll("\\s+", " ");
    }

    @Test
    public void launcherShowsItsViewsAndEmptiesTheCameraFolder() throws Exception {
        // A file placed in the camera cache folder beforehand must be gone once the launcher
        // activity has started.
        File camera = new File(application.getExternalCacheDir(), "camera");
        camera.mkdirs();
        File old = new File(camera, "old.jpg");
        assertTrue(old.createNewFile());
        // Building from the package's launch intent also checks that MyOcrActivity is the launcher
        // activity.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ocr = Robolectric.buildActivity(MyOcrActivity.class, launch).setup().get();
        assertEquals(MyOcrActivity.class.getName(), launch.getComponent().getClassName());
        assertFalse(old.exists());
        // Each main view must be attached and visible after setup.
        for (int id : new int[]{R.id.adView, R.id.ImageIv, R.id.txt_result, R.id.btn_scan, R.id.btn_copy, R.id.btn_translate}) {
            assertTrue(ocr.findViewById(id).isShown());
        }
    }

    @Test
    public void cameraScanIsCroppedAndRead() throws Exception {
        openPicker(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sourceRequest.getAction());
        // The picture is drawn to the output URI carried by the capture intent, as a camera app
        // would do.
        writeTextImage(sourceRequest.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        cropAndReturn(null);
        assertEquals("HELLO WORLD", recognisedText());
        // A positive intrinsic width shows that the cropped image was set on the preview.
        assertTrue(ocr.previewImage.getDrawable().getIntrinsicWidth() > 0);
    }

    @Test
    public void galleryPickIsCroppedAndRead() throws Exception {
        openPicker(1);
        assertEquals(Intent.ACTION_PICK, sourceRequest.getAction());
        // createCameraUri gives a writable content URI; the gallery result then points at this
        // file.
        Uri picked = picker.createCameraUri("picked.png");
        writeTextImage(picked);
        // A gallery returns its choice as the result intent's data URI.
        cropAndReturn(new Intent().setData(picked));
        assertEquals("HELLO WORLD", recognisedText());
    }

    @Test
    public void cancelAtTheCameraLeavesTheScreenAsItWas() {
        openPicker(0);
        // Cancelling at the source must finish the picker with RESULT_CANCELED.
        shadowOf(picker).receiveResult(sourceRequest, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(ocr).receiveResult(pickerRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The result text stays empty, as it was before the scan.
        assertEquals("", recognisedText());
    }

    @Test
    public void missingRecognizerShowsError() throws Exception {
        ocr = Robolectric.buildActivity(MyOcrActivity.class).setup().get();
        File image = new File(application.getCacheDir(), "text.png");
        writeTextImage(Uri.fromFile(image));
        // Points the tessdata property at a folder that does not exist so recognition fails; the
        // finally block clears it so later tests use the default.
        System.setProperty("tessdata", "/nonexistent");
        try {
            // Calls the result handler directly with request 100 and the image's file URI under
            // "path", skipping the picker and the crop.
            ocr.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(image)));
        } finally {
            System.clearProperty("tessdata");
        }
        // A failed recognition must show the error toast and leave the result text empty.
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
        assertEquals("", recognisedText());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        ocr = Robolectric.buildActivity(MyOcrActivity.class).setup().get();
        ocr.resultText.setText("HELLO WORLD");
        ocr.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) ocr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HELLO WORLD", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void translateOpensTheTranslatorWithTheText() {
        ocr = Robolectric.buildActivity(MyOcrActivity.class).setup().get();
        ocr.resultText.setText("HELLO WORLD");
        ocr.translateButton.performClick();
        Intent started = shadowOf(ocr).getNextStartedActivity();
        assertEquals(OcrTranslatorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HELLO WORLD", started.getStringExtra("data"));
        // The interstitial must still report loaded after the click.
        assertTrue(ocr.interstitialAd.isLoaded());
    }
}
