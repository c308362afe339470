/*
 * Saves images to an app sticker directory and to the shared MediaStore gallery. saveBitmapToFile
 * copies the bitmap and then, on an AsyncTask, encodes it to a .jpg file and hands that path to
 * saveImageToGallery. saveImageToGallery reuses a gallery row with the same folder and name, or
 * inserts a pending one. writeBitmapToUri then decodes the file into that row and clears
 * IS_PENDING. Both the compress format and the MIME type come from the path's extension.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calterio.base.toast.MfwToast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import storage.StoragePaths;
import log.Logger;

public class ImageGallerySaver {

    /**
     * Called after saveImageToGallery finishes whether or not the write succeeded, because
     * exceptions are caught before the call.
     */
    public interface SaveCallback {
        void onComplete();
    }

    /**
     * This runs synchronously, with media queries and bitmap encoding on the caller's thread.
     * callback may be null.
     */
    public static void saveImageToGallery(Context context, String filePath, SaveCallback callback) {
        ContentValues values = new ContentValues();
        File file = new File(filePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(filePath));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, StoragePaths.stickerPicturesDir);
        // IS_PENDING 1 keeps a newly inserted row hidden until writeBitmapToUri sets it back to 0
        // once the bytes are written.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        try {
            // A matching row is overwritten rather than duplicated. In that case values serves
            // only the final IS_PENDING update.
            Uri saveUri = findExistingImageUri(file, resolver);
            if (saveUri == null) {
                saveUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            writeBitmapToUri(filePath, values, resolver, saveUri);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Only a path ending in lowercase ".jpg" gives JPEG. For example, "a.jpeg" or "a.JPG" gives
     * PNG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String path) {
        if (path.endsWith(".jpg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Only a path ending in ".png" gives image/png. Any other path, such as "a.gif", is labelled
     * image/jpeg.
     */
    public static String getMimeType(String path) {
        if (!path.endsWith(".jpg") && path.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }

    /**
     * Returns the id-based uri of a gallery image in the sticker folder whose display name equals
     * the file's name. It returns null when nothing matches or the query throws.
     */
    public static Uri findExistingImageUri(File file, ContentResolver resolver) {
        Uri uri = null;
        try {
            String[] proj = new String[]{MediaStore.MediaColumns._ID};
            String sel = MediaStore.Images.Media.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=?";
            String name = file.getName();
            // Matches on the whole file name.
            String[] args = new String[]{StoragePaths.stickerPicturesDir, name};
            // Rows come newest first by DATE_MODIFIED. The loop overwrites uri on each row, so the
            // value kept is the last row's, the least recently modified.
            try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, sel, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Returns the target path at once, before the file is written. It returns "" when the bitmap
     * is null or recycled, or when it cannot be copied.
     */
    public static String saveBitmapToFile(final Context context, Bitmap bitmap, String name, final boolean showResult, SaveCallback saveCallback) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        if (TextUtils.isEmpty(name)) {
            // With no name, the text of the current Date becomes the file name, spaces and colons
            // included, and ".jpg" is appended below.
            name = new Date().toString();
        }
        final String fileName = name;
        final String savePath = StoragePaths.getStickerDir(context) + fileName + ".jpg";
        Bitmap tempBitmap = null;
        try {
            // The background task encodes this separate mutable ARGB_4444 copy (4 bits per
            // channel), not the caller's bitmap. An OutOfMemoryError leaves tempBitmap null, which
            // returns "".
            tempBitmap = bitmap.copy(Bitmap.Config.ARGB_4444, true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (tempBitmap == null) {
            return "";
        }
        final Bitmap finalTempBitmap = tempBitmap;
        new AsyncTask() {

            @Override
            public Boolean doInBackground(Object[] params) {
                File dir = new File(StoragePaths.getStickerDir(context));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File saveFile = new File(savePath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG ignores quality 100, while JPEG uses it as its highest quality. The whole
                // encoded image is held in memory before it is written.
                finalTempBitmap.compress(getCompressFormat(savePath), 100, baos);
                try {
                    copyStream(new ByteArrayInputStream(baos.toByteArray()), new FileOutputStream(saveFile));
                    // A gallery failure is swallowed inside saveImageToGallery, so the task still
                    // returns TRUE once the file itself is written.
                    saveImageToGallery(context, saveFile.getAbsolutePath(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }

            @Override
            public void onPostExecute(Object result) {
                if (result != null) {
                    // The success toast appears only for a TRUE result with showResult set; a
                    // failure shows nothing.
                    if ((result instanceof Boolean) && ((Boolean) result).booleanValue() && showResult) {
                        MfwToast.showMessage("保存成功，请到相册中查看。");
                    }
                }
            }
        }.execute();
        return savePath;
    }

    /**
     * Both streams, the caller's included, are closed when the copy ends or fails; data moves in
     * 5120-byte chunks.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(output);
        byte[] buf = new byte[5120];
        try {
            while (true) {
                int read = bufferedInputStream.read(buf);
                // read returns -1 only at end of stream, so the flush happens on the success path.
                // An exception skips it and goes straight to the closing blocks.
                if (read == -1) {
                    bufferedOutputStream.flush();
                    return;
                }
                bufferedOutputStream.write(buf, 0, read);
            }
        } finally {
            // The nested finally blocks still close output even if closing the input side throws.
            try {
                bufferedInputStream.close();
                input.close();
            } finally {
                try {
                    bufferedOutputStream.close();
                } finally {
                    output.close();
                }
            }
        }
    }

    /**
     * A null uri is ignored. The image is decoded again from filePath, and any failure, including
     * a null decode result, is only printed when Logger.enabled.
     */
    public static void writeBitmapToUri(String filePath, ContentValues values, ContentResolver resolver, Uri saveUri) {
        if (saveUri == null) {
            return;
        }
        try {
            Bitmap saveBitmap = BitmapFactory.decodeFile(filePath);
            try (OutputStream os = resolver.openOutputStream(saveUri)) {
                boolean result = saveBitmap.compress(getCompressFormat(filePath), 100, os);
                if (!result) {
                    // Throwing here skips the IS_PENDING reset, so a row with incomplete data is
                    // never published.
                    throw new IOException("Failed to compress");
                }
                if (!saveBitmap.isRecycled()) {
                    saveBitmap.recycle();
                }
            }
            // values is cleared so the update changes only IS_PENDING, which makes the row visible
            // again.
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(saveUri, values, null, null);
        } catch (Exception e) {
            if (Logger.enabled) {
                e.printStackTrace();
            }
        }
    }
}
