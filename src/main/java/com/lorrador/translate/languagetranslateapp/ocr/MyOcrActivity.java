/*
 * Shows a banner ad, preloads an interstitial, and runs on-device text recognition on an image
 * returned by another activity. onCreate binds the views and clears images left in the external
 * cache camera folder. It then hands the scan, copy and translate buttons and the interstitial to
 * listener objects that receive this activity. A RESULT_OK result with request code 100 carries an
 * image URI under "path", the key MyImagePickerActivity sets. That image is shown in previewImage,
 * its bitmap goes through a Google Play services Vision TextRecognizer, and the recognized blocks
 * are written to resultText.
 */
package com.lorrador.translate.languagetranslateapp.ocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorrador.translate.languagetranslateapp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.vision.NativeTextRecognizer;
import com.google.android.gms.internal.vision.TextRecognizerOptions;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import translator.app.shared.core.listeners.OcrAdListener;
import translator.app.shared.core.listeners.OcrCopyClickListener;
import translator.app.shared.core.listeners.OcrScanClickListener;
import translator.app.shared.core.listeners.OcrTranslateClickListener;

import java.io.File;
import java.io.IOException;

public class MyOcrActivity extends AppCompatActivity {

    /**
     * These are public fields, reachable from the listener objects that are given this activity in
     * onCreate.
     */
    public ImageView scanButton, copyButton, translateButton;
    public Context context;
    public EditText resultText;
    public ImageView previewImage;
    public InterstitialAd interstitialAd;
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr);
        AdView adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intercitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));

        context = this;
        resultText = findViewById(R.id.txt_result);
        scanButton = findViewById(R.id.btn_scan);
        copyButton = findViewById(R.id.btn_copy);
        translateButton = findViewById(R.id.btn_translate);
        previewImage = findViewById(R.id.ImageIv);

        // remove the images left in the camera cache folder
        File cameraFolder = new File(context.getExternalCacheDir(), "camera");
        // This is the folder createCameraUri writes captures into; only its direct entries are
        // deleted.
        if (cameraFolder.exists() && cameraFolder.isDirectory()) {
            File[] files = cameraFolder.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        interstitialAd.setAdListener(new OcrAdListener(this));

        scanButton.setOnClickListener(new OcrScanClickListener(this));

        copyButton.setOnClickListener(new OcrCopyClickListener(this));

        translateButton.setOnClickListener(new OcrTranslateClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and any non-OK result are ignored.
        if (resultCode == RESULT_OK && requestCode == 100){
            Uri uri = data.getParcelableExtra("path");

            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

                previewImage.setImageURI(uri);
                // The bitmap used for recognition is the one the ImageView decoded from the URI;
                // the cast expects setImageURI to have produced a BitmapDrawable.
                BitmapDrawable drawable = (BitmapDrawable) previewImage.getDrawable();
                bitmap = drawable.getBitmap();
                // build the text recognizer
                NativeTextRecognizer nativeRecognizer =
                        new NativeTextRecognizer(getApplicationContext(), new TextRecognizerOptions());
                TextRecognizer textRecognizer = new TextRecognizer(nativeRecognizer);
                Object recognizerHandle = nativeRecognizer.getHandle();
                // A null handle from the native recognizer leads to an error toast, and no
                // detection runs.
                if (recognizerHandle == null){

                    Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                } else {
                    // wrap the bitmap in a frame and detect its text blocks
                    Frame frame = new Frame();
                    frame.bitmap = bitmap;
                    // The frame metadata takes the bitmap's own width and height.
                    frame.metadata.width = bitmap.getWidth();
                    frame.metadata.height = bitmap.getHeight();
                    if (frame.bitmap == null) {
                        throw new IllegalStateException("Missing image data.  Call either setBitmap or setImageData to specify the image");
                    }
                    SparseArray<TextBlock> blocks = textRecognizer.detect(frame);
                    StringBuilder s = new StringBuilder();
                    // Blocks are joined in SparseArray order, each followed by a newline: blocks
                    // "Hello" and "World" give "Hello\nWorld\n", and no blocks give empty text.
                    for (int index = 0; index < blocks.size(); index++) {
                        s.append(blocks.valueAt(index).getValue());
                        s.append("\n");
                    }
                    resultText.setText(s.toString());

                }
            } catch (IOException e) {
                // Reached when MediaStore cannot read the image at the URI; the preview and the
                // text are left as they were.
                Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
                e.printStackTrace(); } }
    }
}
