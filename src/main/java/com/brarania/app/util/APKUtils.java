package com.brarania.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKUtils {

    /**
     * The app's versionCode, or 0 when it can't be read. The manifest's versionCode is the
     * versionName without dots (1.0.0 and 100), which is what the update check compares with.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
