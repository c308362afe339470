/*
 * Fetches images through the Fresco pipeline and saves remote images into the shared Pictures
 * collection. An instance holds a url and a BitmapRequestListener; requestFile or requestHttp
 * turns the url into an ImageRequest, and request subscribes to it and maps each result to
 * onSuccess or onFailed on the UI thread. The static saveImageToDisc fetches encoded bytes, writes
 * them to a local file named by the url's MD5, then reuses or inserts a MediaStore row and writes
 * the same bytes there while IS_PENDING is set. Save outcomes reach ImageSaveListener through
 * onSaveCallback, which posts to the UI thread.
 */
package com.calterio.web.image;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Date;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;

public class BitmapRequestController {
    /**
     * May be null, in which case request drops every result.
     */
    private BitmapRequestListener listener;
    private Uri bitmapUri;
    /**
     * Read by requestFile and requestHttp, which return without fetching while it is null or
     * empty.
     */
    private String url;

    /**
     * onFailed covers both a pipeline failure and a result that decoded to a null bitmap.
     */
    public interface BitmapRequestListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Leaves url null, so setUrl must be called before requestFile or requestHttp can fetch
     * anything.
     */
    public BitmapRequestController(BitmapRequestListener l) {
        listener = l;
    }

    public BitmapRequestController(String uri, BitmapRequestListener l) {
        url = uri;
        listener = l;
    }

    /**
     * Sets neither field; the static save method needs neither, while instance loads need setUrl,
     * and without setListener their results are dropped.
     */
    public BitmapRequestController() {
    }

    /**
     * BaseBitmapDataSubscriber holds the bitmap only while onNewResultImpl runs, so a listener
     * that keeps it after onSuccess returns needs its own copy.
     */
    public void request(ImageRequest imageRequest) {
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    // A finished fetch that yields no bitmap is reported as a failure, not as
                    // success with null.
                    if (bitmap != null) {
                        listener.onSuccess(bitmap);
                    } else {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        };
        // Results are delivered on the UI thread (UiThreadImmediateExecutorService).
        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null).subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * local file path or uri
     */
    public void requestFile(int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("/")) {
                bitmapUri = Uri.fromFile(new File(url));
            } else {
                bitmapUri = Uri.parse(url);
            }
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(bitmapUri);
            // Rotates the decoded image according to its EXIF orientation.
            builder.setAutoRotateEnabled(true);
            // Resizing applies only when both sides are positive, so requestFile(0, 300) decodes
            // at full size; ResizeOptions lets the pipeline downsample while decoding.
            if (width > 0 && height > 0) {
                ResizeOptions options = new ResizeOptions(width, height);
                builder.setResizeOptions(options);
            }

            ImageRequest imageRequest = builder.build();
            request(imageRequest);
        }
    }

    /**
     * http file
     */
    public void requestHttp() {
        // Unlike requestFile, sets no resize or auto-rotate, so the image is decoded at full size.
        if (!TextUtils.isEmpty(url)) {
            bitmapUri = Uri.parse(url);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(bitmapUri).build();
            request(imageRequest);
        }
    }

    public void setListener(BitmapRequestListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Receives the save outcome, always through onSaveCallback on the UI thread.
     */
    public interface ImageSaveListener {
        void onSaveCallback(boolean saveResult);
    }

    /**
     * Posts the result through UiThreadImmediateExecutorService, so the listener runs on the UI
     * thread. A null listener is skipped.
     */
    private static void onSaveCallback(final ImageSaveListener saveListener, final boolean saveResult){
        UiThreadImmediateExecutorService.getInstance().execute(new Runnable(){
            @Override
            public void run() {
                if(saveListener != null){
                    saveListener.onSaveCallback(saveResult);
                }
            }
        });
    }

    /**
     * Saves the image at url twice: as a local jpg under filePath and as a MediaStore image in an
     * app folder under Pictures. filePath is joined to the name directly, so it must end with a
     * separator: "/sdcard/pics/" gives /sdcard/pics/<md5>.jpg. saveResultListener hears only about
     * success.
     */
    public static void saveImageToDisc(final Application application, final String filePath, final String url, final ImageSaveListener isListener, final SaveResultListener saveResultListener){
        // An empty or null url fails at once, without touching the pipeline.
        if(TextUtils.isEmpty(url)) {
            onSaveCallback(isListener,false);
            return;
        }
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).build();
        // Fetches encoded bytes rather than a decoded bitmap, so the saved file keeps the source
        // encoding. CallerThreadExecutor runs these callbacks on whichever thread delivers the
        // result, so all the file and MediaStore work below runs on that thread.
        Fresco.getImagePipeline().fetchEncodedImage(imageRequest,null).subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>(){
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A result that is not final is reported as a failure and not saved.
                if(!dataSource.isFinished()){
                    onSaveCallback(isListener, false);
                    return;
                }
                CloseableReference<PooledByteBuffer> closeableResource = dataSource.getResult();
                // A finished source with a null result makes no callback at all.
                if(closeableResource != null){
                    File parenFile = new File(filePath);
                    // mkdir creates only the last directory level; if a parent is missing, the
                    // FileOutputStream below throws and the outer catch reports false.
                    if(!parenFile.exists()){
                        parenFile.mkdir();
                    }
                    // Naming by the url's MD5 makes a repeated save of the same url target the
                    // same local file and the same MediaStore name.
                    String md5 = md5(url);
                    String fileName = TextUtils.isEmpty(md5) ? new Date().toString(): md5;
                    File targetFile = new File(filePath + fileName + ".jpg");
                    try {
                        PooledByteBuffer pooledByteBuffer = closeableResource.get();
                        InputStream is = new PooledByteBufferInputStream(pooledByteBuffer);
                        try {
                            // The whole image is buffered in memory because the bytes are written
                            // twice: to the local file and later to the MediaStore stream.
                            ByteArrayOutputStream bao = new ByteArrayOutputStream(1000);
                            byte[] buffer = new byte[1000];
                            int len = 0;
                            while ((len = is.read(buffer)) != -1) {
                                bao.write(buffer, 0, len);
                            }
                            is.close();
                            bao.close();

                            // saveStreamToDisc closes both streams, so the second write needs a
                            // fresh ByteArrayInputStream built from the same bytes.
                            FileOutputStream fileout = new FileOutputStream(targetFile);
                            InputStream is2 = new ByteArrayInputStream(bao.toByteArray());
                            saveStreamToDisc(is2,fileout);

                            ContentValues values = new ContentValues();

                            //文件名
                            values.put(MediaStore.Images.Media.DISPLAY_NAME, targetFile.getName());
                            //设置文件类型
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                            // The pending flag keeps the new row hidden from other apps until its
                            // bytes are written and the flag is cleared below.
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/mafengwo/");
                            values.put(MediaStore.Images.Media.IS_PENDING, 1);

                            ContentResolver contentResolver = application.getContentResolver();
                            Uri contentUri = null;
                            String relativePath = "";
                            try{
                                // Looks for an earlier row in the same folder whose display name
                                // starts with the MD5 stem, e.g. "9e10….jpg" gives the LIKE
                                // pattern "9e10…%", so a repeated save overwrites that row instead
                                // of adding another.
                                String[] projection = new String[]{MediaStore.Images.Media._ID};
                                relativePath = Environment.DIRECTORY_PICTURES + "/mafengwo/";
                                String displayName = targetFile.getName().substring(0, targetFile.getName().indexOf(".")) + "%";
                                String[] selectionArgs = new String[]{relativePath,displayName};
                                String selection = MediaStore.Images.Media.RELATIVE_PATH + "=? AND " + MediaStore.Images.Media.DISPLAY_NAME + " like ?" ;
                                String sortOrder = "date_modified DESC";
                                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, selection,selectionArgs, sortOrder);

                                try {
                                    if (cursor != null && cursor.moveToFirst()) {
                                        // The loop keeps the id of the last row visited, which
                                        // under date_modified DESC is the least recently modified
                                        // match.
                                        do {
                                            long id = cursor.getLong(0);
                                            contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                        } while (cursor.moveToNext());
                                    }
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            //如果没有查询到已有图片。则插入该图片并获取该图片具体信息

                            if (contentUri == null) {
                                // The inserted row carries the name, MIME type, folder and pending
                                // flag set above.
                                contentUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                            // insert can return null, which ends the save as a failure.
                            if ( contentUri == null){
                                onSaveCallback(isListener, false);
                                return;
                            }

                            try {
                                OutputStream outputStream = contentResolver.openOutputStream(contentUri);
                                is2 = new ByteArrayInputStream(bao.toByteArray());
                                saveStreamToDisc(is2, outputStream);
                                // Clearing values first makes the update change only IS_PENDING,
                                // publishing the finished image.
                                values.clear();
                                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                                contentResolver.update(contentUri, values, null, null);
                            }catch (IOException e) {
                                e.printStackTrace();
                                onSaveCallback(isListener, false);
                                return;
                            }
                            // isListener is posted to the UI thread, but saveResultListener runs
                            // directly on the current thread and gets the local file path, not the
                            // MediaStore URI.
                            onSaveCallback(isListener, true);
                            if(saveResultListener != null){
                                saveResultListener.onSaveSuccess(targetFile.getAbsolutePath());
                            }
                        }catch (final Exception e){
                            onSaveCallback(isListener, false);
                            e.printStackTrace();
                        }finally{
                            // Closes the pooled-buffer stream even when reading throws before the
                            // close inside the try.
                            Closeables.closeQuietly(is);
                        }
                    }finally{
                        // Releases the pooled buffer reference on every outcome; the buffer must
                        // not be used after this.
                        CloseableReference.closeSafely(closeableResource);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // A failed fetch reports false.
                onSaveCallback(isListener, false);
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Returns lowercase hex of the MD5 of the UTF-8 bytes, or the input unchanged when it is null
     * or hashing throws. BigInteger drops leading zeros and one '0' is added back only when the
     * length is odd: a digest starting 0x0a… gives 32 characters, one starting 0x00 0x1f… gives
     * 30.
     */
    private static String md5(String string) {
        if(string != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(string.getBytes("UTF-8"));
                String ret = new BigInteger(1, digest.digest()).toString(16);
                return ret.length() % 2 == 0 ? ret : '0' + ret;
            } catch (final Throwable th){
                th.printStackTrace();
            }
        }
        return string;
    }

    /**
     * Copies in 5120-byte chunks, flushes, and closes both streams and their wrappers whether or
     * not the copy succeeds, so callers cannot reuse either stream.
     */
    private static void saveStreamToDisc(InputStream io,OutputStream out) throws IOException{
        BufferedInputStream bis = new BufferedInputStream(io);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        final byte[] buffer = new byte[5*1024];
        int nBytesRead;
        try {
            while ((nBytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, nBytesRead);
            }
            bos.flush();
        } finally {
            bis.close();
            io.close();
            bos.close();
            out.close();
        }
    }

    /**
     * Asks the media scanner, by broadcast, to index the file at filePath.
     */
    @Deprecated
    private static void scanPhotos(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Receives the absolute path of the local copy after a successful save.
     */
    public interface SaveResultListener {
        void onSaveSuccess(String path);
    }

    /**
     * Scans filePath and, when the scan completes, broadcasts two new-picture intents carrying the
     * scanned URI; the scanPhotos broadcast below is sent at once, without waiting for the scan.
     */
    private static void addToMedia(final Context context, final String filePath)
    {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener()
        {
            @Override
            public void onScanCompleted(String path, Uri uri)
            {
                context.sendBroadcast(new Intent(
                        Camera.ACTION_NEW_PICTURE, uri));
                context.sendBroadcast(new Intent("com.android.camera.NEW_PICTURE",
                        uri));
            }

        });
        scanPhotos(filePath, context);
    }
}
