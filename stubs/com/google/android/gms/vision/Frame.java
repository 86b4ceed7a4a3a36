/* Replacement for the recogniser's frame (Mobile Vision is not served): its metadata (width,
 * height) and its bitmap. */
package com.google.android.gms.vision;

import android.graphics.Bitmap;

public class Frame {
    public Metadata metadata = new Metadata();
    public Bitmap bitmap;

    public static class Metadata {
        public int width;
        public int height;
    }
}
