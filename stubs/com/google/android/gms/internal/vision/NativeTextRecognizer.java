/* Replacement for the native text recogniser (Mobile Vision is not served), handing on to
 * Tesseract through Tess4J with Debian's English data. The data folder is the system property
 * "tessdata" (default: Debian's). */
package com.google.android.gms.internal.vision;

import android.content.Context;

import net.sourceforge.tess4j.Tesseract;

import java.io.File;

public class NativeTextRecognizer {
    private final Tesseract tesseract = new Tesseract();

    public NativeTextRecognizer(Context context, TextRecognizerOptions options) {
    }

    /** The engine, or null when its English data cannot be found. */
    public Object getHandle() {
        String datapath = System.getProperty("tessdata", "/usr/share/tesseract-ocr/5/tessdata");
        if (!new File(datapath, "eng.traineddata").isFile()) return null;
        tesseract.setDatapath(datapath);
        tesseract.setLanguage("eng");
        return tesseract;
    }
}
