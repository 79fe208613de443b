// Build glue: the Android build generates this constant for the ActionBarSherlock library,
// whose sources this build compiles from its apklib.
package com.actionbarsherlock;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
