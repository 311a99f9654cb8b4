package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex (not served at a usable version): on this host every
 * class is on the class path already, so there is nothing to load.
 */
public class MultiDex {

    /**
     * Does nothing here; the real one loads secondary dex files on old platforms.
     */
    public static void install(Context context) {
    }
}
