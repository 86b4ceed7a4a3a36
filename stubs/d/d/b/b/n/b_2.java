/* Replacement for the recogniser's frame (Mobile Vision is not served): metadata a (a width,
 * b height) and the bitmap b. */
package d.d.b.b.n;

import android.graphics.Bitmap;

public class b_2 {
    public a a = new a();
    public Bitmap b;

    public b_2(Object unused) {
    }

    public static class a {
        public int a;
        public int b;
    }
}
