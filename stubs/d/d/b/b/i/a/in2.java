/* Stand-in for the ads SDK's initialiser (ads are not rebuilt): one instance, initialises nothing. */
package d.d.b.b.i.a;

import android.content.Context;

public class in2 {
    private static final in2 INSTANCE = new in2();

    public static in2 f() {
        return INSTANCE;
    }

    public void c(Context context, String appId, Object listener) {
    }
}
