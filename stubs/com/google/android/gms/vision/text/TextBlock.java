/* Replacement for a recognised text block (Mobile Vision is not served): getValue() is its text. */
package com.google.android.gms.vision.text;

public class TextBlock {
    private final String text;

    public TextBlock(String text) {
        this.text = text;
    }

    public String getValue() {
        return text;
    }
}
