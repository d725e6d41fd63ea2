/*
 * Stand-in for androidx.appcompat's AppCompatActivity: a plain framework Activity. The real AAR's
 * resources need attributes that Debian's aapt cannot link, and Maven puts no AAR on a class path.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
