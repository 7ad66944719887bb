/*
 * Serves media store queries from a static list of real files, which register fills and installs
 * under the media authority. query sorts the files by modification time and reverses them for a
 * sort order ending in DESC. It filters by an exact bucket_id selection and builds each row
 * through column. Any write throws UnsupportedOperationException.
 */
package com.symedor.multivideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The device's media store (authority "media"), answering from real video files: each file's
 * folder is its bucket. Only queries are served, as the app only reads.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Static, so it holds until the next register call, which replaces the whole list; register
     * with no arguments leaves it empty.
     */
    private static final List<File> files = new ArrayList<>();

    public static void register(File... videos) {
        files.clear();
        files.addAll(Arrays.asList(videos));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<File> rows = new ArrayList<>(files);
        // Sorting a copy leaves the registration order in files intact, which _id depends on.
        rows.sort(Comparator.comparingLong(File::lastModified));
        if (sortOrder != null && sortOrder.endsWith("DESC"))
            java.util.Collections.reverse(rows);
        for (File file : rows) {
            // The bucket id is the absolute hash of the parent path, so files in one folder share
            // a bucket.
            String bucket = String.valueOf(Math.abs(file.getParent().hashCode()));
            // A null selection keeps every row; any selection that is not exactly bucket_id='<id>'
            // for this file's bucket skips it.
            if (selection != null && !selection.equals("bucket_id='" + bucket + "'"))
                continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                row[i] = column(projection[i], file, bucket);
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object column(String name, File file, String bucket) {
        switch (name) {
            case "_id":
                // A 1-based position in registration order: in GalleryTest a1 is 1, a2 is 2 and
                // the Downloads file is 3.
                return files.indexOf(file) + 1;
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
                return file.getName();
            case "bucket_id":
                return bucket;
            case "bucket_display_name":
            case "album":
                return file.getParentFile().getName();
            case "date_added":
            case "date_modified":
                // Dates added and modified are in seconds, datetaken in milliseconds, so a file
                // modified at 5000 ms reads 5 here.
                return file.lastModified() / 1000;
            case "datetaken":
                return file.lastModified();
            case "duration":
                // Every video reports 2000 ms.
                return 2000;
            case "_size":
                return file.length();
            default:
                // Unknown projection columns get 0 rather than an error.
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
