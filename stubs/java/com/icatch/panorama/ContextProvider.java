/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its
 * holder of the application context, filled by the app's Application class. */
package com.icatch.panorama;

import android.content.Context;

public class ContextProvider {
    private static ContextProvider instance;
    private final Context context;

    private ContextProvider(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ContextProvider(context.getApplicationContext());
    }

    public static ContextProvider get() {
        if (instance == null) {
            throw new IllegalStateException("com.icatch.panorama.ContextProvider.init was not called");
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
