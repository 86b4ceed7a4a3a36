/* Stand-in for the base activity of the OCR screens (an AppCompat activity whose typed view
 * lookup no served appcompat has): hands everything on to the framework Activity. */
package c.b.c;

import android.app.Activity;

public class j extends Activity {
}
