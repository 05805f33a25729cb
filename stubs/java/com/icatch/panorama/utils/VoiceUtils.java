/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its voice
 * player, which is the app's one implementation (com.smart.detection.util.VoiceUtils). */
package com.icatch.panorama.utils;

import android.content.Context;

public class VoiceUtils extends com.smart.detection.util.VoiceUtils {
    private static VoiceUtils instance;

    private VoiceUtils(Context context) {
        super(context);
    }

    public static synchronized VoiceUtils getVoiceUtils(Context context) {
        if (instance == null) {
            instance = new VoiceUtils(context);
        }
        return instance;
    }
}
