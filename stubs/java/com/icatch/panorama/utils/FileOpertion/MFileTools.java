/* Stand-in for the panorama camera SDK (com.icatch.panorama), which no registry serves: its reader
 * of the photo folder (photos are .jpg, .jpeg and .png files). */
package com.icatch.panorama.utils.FileOpertion;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MFileTools {

    /** The photos of dir, newest first; empty when dir is missing. */
    public static List<File> getPhotos(String dir) {
        List<File> photos = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return photos;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                photos.add(file);
            }
        }
        Collections.sort(photos, (a, b) -> a.lastModified() != b.lastModified()
                ? Long.compare(b.lastModified(), a.lastModified()) : b.getName().compareTo(a.getName()));
        return photos;
    }

    public static int getPhotosSize(String dir) {
        return getPhotos(dir).size();
    }

    /** The newest photo's path, or null when dir has none. */
    public static String getNewestPhotoFromDirectory(String dir) {
        List<File> photos = getPhotos(dir);
        return photos.isEmpty() ? null : photos.get(0).getAbsolutePath();
    }
}
