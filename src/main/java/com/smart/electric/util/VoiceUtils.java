package com.smart.electric.util;

import android.content.Context;

/**
 * The electric SDK's voice player: the shared implementation with its own instance.
 */
public class VoiceUtils extends com.smart.detection.util.VoiceUtils {

    private static VoiceUtils sInstance;

    protected VoiceUtils(Context context) {
        super(context);
    }

    public static VoiceUtils getVoiceUtils(Context context) {
        if (sInstance == null) {
            sInstance = new VoiceUtils(context);
        }
        return sInstance;
    }
}
