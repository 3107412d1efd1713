/*
 * Serves MediaStore queries and inserts for Robolectric tests from two static lists and one
 * directory, all reset by install. install also registers the provider for the MediaStore
 * authority. add writes a real file and appends a row, which query returns newest first whatever
 * uri, projection or selection it gets. Each insert is recorded and answered with a uri ending in
 * its count; openFile and fileOf map that count to a file in the same directory, so a test can
 * read back what the app wrote. install must run before add, openFile or fileOf, since they all
 * use the directory it sets.
 */
package com.cyridor.supd;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric has no MediaStore provider: this one serves a row for each file a test writes, and
 * keeps each image the app inserts as a file of the test's directory.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * The column order must match the order of values in each row array built by add: path, name,
     * size, duration, two times, media type, width, height.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE, "duration", MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT};
    /**
     * Shared by every provider instance and the static helpers; install empties it.
     */
    static final List<Object[]> rows = new ArrayList<>();
    /**
     * Each inserted ContentValues in arrival order; the list's size also sets the last segment of
     * the next uri insert returns.
     */
    public static final List<ContentValues> inserted = new ArrayList<>();
    private static File directory;

    /**
     * Clearing both lists first keeps rows and inserts from an earlier test out of this one.
     */
    public static void install(File dir) {
        rows.clear();
        inserted.clear();
        directory = dir;
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a file and lists it as a media row of the given MediaStore media type. */
    public static File add(String name, byte[] bytes, int mediaType, long durationMs) throws IOException {
        File file = new File(directory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        // The added time is a fixed base plus the current row count, so each later file gets a
        // larger value: the first row gets base + 0, the second base + 1. Width and height are
        // always 64 by 48.
        rows.add(new Object[]{file.getPath(), name, file.length(), durationMs, 1700000000L + rows.size(), 1700000000L, mediaType, 64, 48});
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // Walks the list backwards so the last file added is the cursor's first row; projection,
        // selection and sort order are ignored.
        for (int i = rows.size() - 1; i >= 0; i--) {
            cursor.addRow(rows.get(i));
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        inserted.add(values);
        // The uri ends in the new size of inserted, so the first insert yields .../1 and the
        // second .../2.
        return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
    }

    /** The file behind an inserted image's uri. */
    public static File fileOf(Uri uri) {
        // Turns a uri ending in 3 into the file inserted_3 in the install directory.
        return new File(directory, "inserted_" + uri.getLastPathSegment());
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // MODE_CREATE makes the file on first open, so the app can write into an inserted uri that
        // has no file yet.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
