/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its image
 * loader, handing on to Glide. */
package com.icatch.panorama.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void loadImageView(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
