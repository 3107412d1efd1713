package com.cyridor.supd.catalog;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves exported patterns to the phone's gallery through MediaStore.
 */
public final class MediaSaver {
    public static final MediaSaver INSTANCE = new MediaSaver();

    private MediaSaver() {
    }

    /**
     * Writes the bitmap as a PNG into the gallery; returns its uri as a string, or null when the
     * gallery refuses it.
     */
    public final String saveToGallery(Context context, Bitmap bitmap, String title, String description) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The millisecond suffix keeps repeated saves of one title apart: "my cat" becomes
        // "my_cat_<millis>.png".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, sanitizeFileName(title) + "_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from API 29; on older versions the gallery picks the folder.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return null;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream or a false result from compress() is turned into an exception so
                // that the catch removes the entry.
                if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("not written");
                }
            }
            return uri.toString();
        } catch (Exception e) {
            // Deletes the entry created by insert, so a failed save leaves no empty image in the
            // gallery.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            return null;
        }
    }

    /**
     * The name with the characters a file name can't hold replaced by '_'; "pixel" when nothing is
     * left.
     */
    public final String sanitizeFileName(String name) {
        // Each run of the listed characters or whitespace becomes one '_': "a/b  c" becomes
        // "a_b_c". Only an empty name gives "pixel"; a name of only spaces becomes "_".
        String safe = name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_").trim();
        return safe.isEmpty() ? "pixel" : safe;
    }
}
