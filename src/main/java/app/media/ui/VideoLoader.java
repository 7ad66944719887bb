/*
 * Reads video entries from the device MediaStore through one ContentResolver. getVideoFolders
 * walks every video and keeps one entry per bucket, holding that bucket's newest existing file,
 * while getVideosInBucket lists one bucket's videos newest-modified first. Both loops check the
 * passed AsyncTask on each row and stop early when it is cancelled, returning whatever was
 * gathered so far; every cursor is closed before returning.
 */
package app.media.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import java.io.File;
import java.util.ArrayList;

public class VideoLoader {

    private ContentResolver resolver;

    public VideoLoader(Context context) {
        this.resolver = context.getContentResolver();
    }

    // Each bucket is queried only once; later calls for a known bucket return null
    private File findBucketFile(int bucketId, ArrayList<Integer> bucketIds) {
        // bucketIds gains an entry on every call, repeats included, so it grows to one entry per
        // scanned row and the membership check is a linear scan. Example: rows for buckets 7, 7, 9
        // query bucket 7, return null for the second 7, then query bucket 9.
        boolean isExists = false;
        for (int b : bucketIds) {
            if (bucketId == b)
                isExists = true;
        }
        bucketIds.add(bucketId);
        if (!isExists) {
            // The rows are sorted newest-modified first, so the first existing file found is the
            // bucket's most recent video.
            Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "date_modified", "datetaken", "_display_name"}, "bucket_id='" + bucketId + "'", null, "date_modified DESC");
            return firstExistingFile(cursor);
        }
        return null;
    }

    private File firstExistingFile(Cursor cursor) {
        // Walks rows until it finds a path that exists on disk and is non-empty; the cursor is
        // closed on both the found and the not-found path, and null means no such file.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                File file = new File(path);
                if (file.exists() && path.length() > 0) {
                    cursor.close();
                    return file;
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return null;
    }

    private void readVideos(Cursor cursor, AsyncTask cancellationObject, ArrayList<AllVideoDataModel> videoList) {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cancellationObject.isCancelled()) {
                    break;
                }
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                Long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
                Long dateModified = cursor.getLong(cursor.getColumnIndex("date_modified"));
                Long dateTaken = cursor.getLong(cursor.getColumnIndex("datetaken"));
                long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                String title = cursor.getString(cursor.getColumnIndex("_display_name"));
                // File.length() is 0 both for empty files and for paths that do not exist, so both
                // are left out of the list.
                if (new File(path).length() != 0) {
                    videoList.add(new AllVideoDataModel(id, path, dateAdded, DateFormatter.formatModifiedDate(dateModified), dateTaken, title,
                            DateFormatter.formatTakenDate(dateTaken), false,
                            true, duration));
                }
                if (!cursor.moveToNext())
                    break;
            } while (true);
        }
        if (cursor != null) cursor.close();
    }

    public ArrayList<AllVideoDataModel> getVideosInBucket(AsyncTask task, int bucketId) {
        ArrayList<AllVideoDataModel> list = new ArrayList<>();
        // The duration column is projected here, unlike in findBucketFile's query, because
        // readVideos reads it on every row.
        readVideos(this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added", "date_modified", "datetaken", "_display_name", "duration"}, "bucket_id='" + bucketId + "'", null, "date_modified DESC"), task, list);
        return list;
    }

    public ArrayList<AllVideoDataModel> getVideoFolders(AsyncTask cancellationObject) {

        /* Results */
        ArrayList<AllVideoDataModel> result = new ArrayList<>();

        ArrayList<Integer> bucketIds = new ArrayList<>();

        // Rows are sorted oldest-modified first, so folders appear in the order of each bucket's
        // first row.
        Cursor cursor = this.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        "bucket_id",
                        "bucket_display_name",
                        "album"
                }, null, null, "date_modified ASC");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                if (cancellationObject.isCancelled()) {
                    break;
                }

                int bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"));
                String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                String album = cursor.getString(cursor.getColumnIndex("album"));

                // The bucket's newest existing file, or null for a bucket already seen.
                File newestFile = findBucketFile(bucketId, bucketIds);
                // Buckets with no existing file are dropped and, since they are already recorded,
                // never retried.
                if (newestFile != null) {
                    result.add(new AllVideoDataModel(folderName, bucketId, album, true, false, newestFile));
                }
                if (!cursor.moveToNext())
                    break;
            } while (true);
        }
        if (cursor != null) cursor.close();
        return result;
    }
}
