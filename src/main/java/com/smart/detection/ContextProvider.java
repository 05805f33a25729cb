package com.smart.detection;

import android.content.Context;

/**
 * Holds the application context for the SDKs. The Application fills it in onCreate.
 */
public class ContextProvider {

    private static ContextProvider sInstance;

    private final Context mContext;

    private ContextProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        sInstance = new ContextProvider(context);
    }

    public static ContextProvider get() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }
}
