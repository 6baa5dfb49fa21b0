// Stand-in for XUpdate's _XUpdate (com.xuexiang.xupdate): nothing is installed here.
package com.xuexiang.xupdate;

import android.content.Context;

import java.io.File;

public class _XUpdate {
    /** False: the stand-in installs no APK. */
    public static boolean startInstallApk(Context context, File apk) {
        // Always false here; XUpdate opens the system installer for the APK.
        return false;
    }
}
