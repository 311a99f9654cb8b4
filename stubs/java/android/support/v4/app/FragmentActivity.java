package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity (not served at a usable version): the app
 * uses platform fragments, so a plain Activity is all it needs.
 */
public class FragmentActivity extends Activity {
}
