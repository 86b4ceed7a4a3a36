/* Replacement for the text recogniser's options (Mobile Vision is not served): the recogniser
 * built on Tesseract takes none. */
package com.google.android.gms.internal.vision;

public class TextRecognizerOptions {
}
