/* Stand-in: the colour lookup the picker calls, handing on to androidx.core's ContextCompat. */
package c.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a {
    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
