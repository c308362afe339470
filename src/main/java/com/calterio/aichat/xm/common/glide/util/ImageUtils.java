/*
 * Decodes images from file paths, byte arrays, resources, file descriptors and content Uris into
 * down-sampled Bitmaps. It also reshapes bitmaps (rounding, cropping, rotating, graying, blurring,
 * padding) and writes images to disk and to the MediaStore. Many decoders use two passes on one
 * Options object: a bounds-only decode fills outWidth/outHeight, a sample size comes from
 * calculateInSampleSize, calculateInSampleSize2 or inline arithmetic, and then the pixel decode
 * runs. Save paths encode into a ByteArrayInputStream with compressToStream or compressImageToKb,
 * copy it with saveStreamToDisc, and may register the file through addToMedia, which chains
 * queryMedia and updateMedia and then fires SaveBitmap2DiskCallback. The class holds only static
 * final constants, so calls share no mutable state; destination folders come from PathConstants.
 */
package com.calterio.aichat.xm.common.glide.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calterio.aichat.xm.common.CommonSDK;
import com.calterio.aichat.xm.common.base.constants.PathConstants;
import app.util.DimenUtils;
import com.calterio.aichat.xm.common.utils.MfwToastHelper;

import log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import p7.e_2;
import p7.i_2;
import p7.o_2;

public class ImageUtils {
    /**
     * Fired by addToMedia once its MediaStore insert-or-update attempt ends, whether or not that
     * attempt succeeded, and by ScanCompletedListener when a scan completes. When addToMedia runs
     * inside saveBitmapToDisc's background task, the call arrives on that worker thread, not the
     * main thread.
     */
    public interface SaveBitmap2DiskCallback {
        void onNotify2Gallery();
    }

    /**
     * JPEG quality that compressToBitmap and both scaleBitmapFile variants pass to the private
     * compressToStream overload. The same value is that overload's fallback when it gets a quality
     * outside 0..100.
     */
    private static final int DEFAULT_COMPRESS_OPTIONS = 80;
    private final static String TAG = "ImageUtils";

    /**
     * Same as the six-argument overload with srgb false, so the pixels are requested in Display
     * P3.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri,
                                                    int reqWidth, int reqHeight, boolean adjustDensity) {
        return decodeSampledBitmapFromUri(context, uri, reqWidth, reqHeight, adjustDensity, false);
    }

    /**
     * Two-pass decode through getBitmapFromUri, which opens a fresh file descriptor on every call,
     * so the Uri must be readable twice. The first pass only fills outWidth/outHeight and
     * calculateInSampleSize turns them into a sample size; the second pass decodes pixels with the
     * same Options. If the bounds pass fails, the unset sizes are not larger than the request, so
     * the sample size stays 1.
     */
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri,
                                                    int reqWidth, int reqHeight, boolean adjustDensity, boolean srgb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds true the decoder returns null by design, so the return value is
        // ignored and only the out fields matter.
        getBitmapFromUri(context, uri, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        if (srgb) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        // setDensity puts inDensity and inTargetDensity on the Options, so the decoder rescales
        // the sampled pixels by their ratio on top of inSampleSize.
        if (adjustDensity) {
            setDensity(options);
        }

        Bitmap bm = null;
        // getBitmapFromUri catches only Exception, so an OutOfMemoryError reaches this catch and
        // turns into a null result; other failures already come back as null.
        try {
            bm = getBitmapFromUri(context, uri, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * File-path form of the same two-pass decode. BitmapFactory.decodeFile returns null instead of
     * throwing for a missing or undecodable file, so the bounds stay unset and the sample size
     * falls back to 1.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
                                                     int reqWidth, int reqHeight, boolean adjustDensity, boolean srgb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        options.inJustDecodeBounds = false;

        if (srgb) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        options.inPurgeable = true;
        if (adjustDensity) {
            setDensity(options);
        }

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * The sample size comes from the caller rather than from the bounds; the decoder treats any
     * value of 1 or less as full size. An OutOfMemoryError is printed and null is returned.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
                                                     int reqWidth, int reqHeight, int inSampleSize, boolean adjustDensity) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        if (adjustDensity) {
            setDensity(options);
        }


        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return bm;
    }

    /**
     * Decodes the whole array in a single pass with the given sample size; data must be non-null
     * because data.length is read before decoding. An OutOfMemoryError yields null without
     * logging.
     */
    public static Bitmap decodeSampledBitmapFromByte(byte[] data,
                                                     int reqWidth, int reqHeight, int inSampleSize, boolean adjustDensity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        if (adjustDensity) {
            setDensity(options);
        }

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {

        }
        return bm;

    }

    /**
     * Parses the array twice: once here for bounds, then in the overload above with the sample
     * size that calculateInSampleSize computed.
     */
    public static Bitmap decodeSampledBitmapFromByte(byte[] data,
                                                     int reqWidth, int reqHeight, boolean adjustDensity) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // 调用上面定义的方法计算inSampleSize值
        int inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        return decodeSampledBitmapFromByte(data, reqWidth, reqHeight, inSampleSize, adjustDensity);

    }

    /**
     * Defaults srgb to false, so the file decodes toward Display P3.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
                                                     int reqWidth, int reqHeight, boolean adjustDensity) {
        return decodeSampledBitmapFromFile(path, reqWidth, reqHeight, adjustDensity, false);
    }

    /**
     * Two-pass decode of a drawable resource; unlike the file and Uri versions it sets no color
     * space and no density override. An OutOfMemoryError yields null silently.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res,
                                                         int resId, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeResource(res, resId, options);
        } catch (OutOfMemoryError e) {

        }
        return bm;
    }

    /**
     * Both passes read the same descriptor. BitmapFactory leaves the descriptor position where it
     * was, so the second decode starts from the same point as the first.
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(FileDescriptor fd,
                                                           int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fd, null, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (OutOfMemoryError e) {

        }
        return bm;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so transparent areas
     * lose their transparency. Sizing and density handling match decodeSampledBitmapFromFile.
     */
    public static Bitmap decodeSampledBitmap565FromFile(String path,
                                                        int reqWidth, int reqHeight, boolean adjustDensity) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
            reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        if (adjustDensity) {
            setDensity(options);
        }

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {

        }

        return bm;
    }

    /**
     * Bounds-only decode; on failure BitmapFactory sets outWidth and outHeight to -1, so callers
     * must check for positive sizes before using them.
     */
    public static BitmapFactory.Options decodeFileBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Decodes to fit inside reqWidth x reqHeight and never enlarges. The sample size is the larger
     * integer ratio: 4000x3000 into 1000x1000 gives max(4, 3) = 4. A final createScaledBitmap fits
     * the decoded image in the box; a 1500x1000 decode for 1000x1000 gets scale min(0.667, 1.0)
     * and becomes 1000x666. reqWidth and reqHeight must be nonzero because of the integer
     * divisions.
     */
    public static Bitmap decodeSampleBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // png保留透明通道
        options.inPreferredConfig = !TextUtils.isEmpty(path) && path.endsWith(".png")
            ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = Math.max(options.outWidth / reqWidth, options.outHeight / reqHeight);
        // An image smaller than the box gives a ratio of 0, which is raised to 1 so the image
        // decodes at full size.
        options.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        options.inMutable = true;

        Bitmap bm = null;
        try {
            options.inJustDecodeBounds = false;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) {
                return null;
            }
            float scale = Math.min((float) reqWidth / decoded.getWidth(), (float) reqHeight / decoded.getHeight());
            // The clamp keeps an image that is already inside the box at its decoded size instead
            // of enlarging it.
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            bm = Bitmap.createScaledBitmap(decoded, (int) (decoded.getWidth() * scale),
                (int) (decoded.getHeight() * scale), true);
            recycleBitmap(decoded);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if(Logger.enabled) {
                Logger.d("imgdev", "Catch OutOfMemoryError freeMemory = " + i_2.a());
            }
        }
        return bm;
    }

    /**
     * Uri-string version of decodeSampleBitmap: it always asks for ARGB_8888 whatever the format,
     * reads the content twice through getBitmapFromUri, and uses the same sample-size and
     * fit-inside scaling.
     */
    public static Bitmap decodeSampleBitmapFromUri(Context context, String uriString, int reqWidth, int reqHeight) {
        Uri uri = Uri.parse(uriString);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        getBitmapFromUri(context, uri, options);
        int inSampleSize = Math.max(options.outWidth / reqWidth, options.outHeight / reqHeight);
        options.inSampleSize = inSampleSize <= 0 ? 1 : inSampleSize;
        options.inMutable = true;

        Bitmap bm = null;
        try {
            options.inJustDecodeBounds = false;
            Bitmap decoded = getBitmapFromUri(context, uri, options);
            if (decoded == null) {
                return null;
            }
            float scale = Math.min((float) reqWidth / decoded.getWidth(), (float) reqHeight / decoded.getHeight());
            if (scale > 1.0f) {
                scale = 1.0f;
            }
            bm = Bitmap.createScaledBitmap(decoded, (int) (decoded.getWidth() * scale),
                (int) (decoded.getHeight() * scale), true);
            recycleBitmap(decoded);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if(Logger.enabled) {
                Logger.d("imgdev", "Catch OutOfMemoryError freeMemory = " + i_2.a());
            }
        }
        return bm;
    }

    /**
     * Opens the Uri read-only; try-with-resources closes the descriptor after decoding, even when
     * decoding throws. Any Exception (missing content, denied access, null descriptor) gives null
     * with a stack trace, while an OutOfMemoryError passes to the caller. The caller's Options are
     * used as given, so the same method serves both the bounds pass and the pixel pass.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, BitmapFactory.Options options) {
        try {
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                return BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Samples by the shorter side against the matching requested dimension: a 3000x4000 portrait
     * with width 300 gets inSampleSize 3000 / 300 = 10. The decoded image is stretched to exactly
     * width x height without keeping its aspect ratio, then extractThumbnail center-crops it to a
     * width x width square. An unreadable file or an OutOfMemoryError (after a System.gc hint)
     * returns null.
     */
    public static Bitmap decodePhotoFile(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        Bitmap result = null;
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            // 按短边计算采样率
            if (opts.outWidth <= opts.outHeight) {
                opts.inSampleSize = opts.outWidth / width;
            } else {
                opts.inSampleSize = opts.outHeight / height;
            }
            if (opts.inSampleSize <= 0) {
                opts.inSampleSize = 1;
            }
            try {
                Bitmap decoded = BitmapFactory.decodeFile(path, opts);
                result = Bitmap.createScaledBitmap(decoded, width, height, false);
                result = ThumbnailUtils.extractThumbnail(result, width, width);
                recycleBitmap(decoded);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return result;
    }

    /**
     * Picks the sample size from the file length in bytes, not from pixel sizes: up to 20480 gives
     * 1, up to 81920 gives 2, and larger files get floor(log2(length / 20480)) + 1. A
     * 1,048,576-byte file gives 1048576 / 20480 = 51 in long division, log2(51) ≈ 5.67 truncates
     * to 5, so the sample size is 6.
     */
    public static Bitmap loadBitmapWithSizeCheck(File file) {
        FileInputStream in = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), boundsOptions);
            int outWidth = boundsOptions.outWidth;
            int outHeight = boundsOptions.outHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            long length = file.length();
            // 按文件大小估算采样率
            if (length <= 20480L) {
                options.inSampleSize = 1;
            } else if (length <= 81920L) {
                options.inSampleSize = 2;
            } else {
                options.inSampleSize = (int) (Math.log(length / 20480L) / Math.log(2.0)) + 1;
            }
            options.inDensity = 160;
            options.outHeight = outHeight;
            options.outWidth = outWidth;
            options.inPurgeable = true;
            in = new FileInputStream(file);
            // The stream is closed in the finally block; any Exception or OutOfMemoryError during
            // opening or decoding returns null.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * First takes the rounded ratio of the shorter side, then doubles it until the longer side
     * fits, so the result need not be a power of two. For 4000x3000 into 1000x1000: width >
     * height, so round(3000 / 1000) = 3; 4000 / 3 = 1333 is still above 1000, so it doubles to 6;
     * 4000 / 6 = 666 fits, and 6 is returned. A square image takes the else branch.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Only when a side exceeds the request is the sample size raised; an image inside the box
        // on both sides keeps 1.
        if (height > reqHeight || width > reqWidth) {
            // 先按短边比例取采样率，再翻倍直到长边不超过目标
            if (width > height) {//如果是横屏
                inSampleSize = Math.round((float) height / (float) reqHeight);
                inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
                while (width / inSampleSize > reqWidth) {
                    inSampleSize *= 2;
                }
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
                inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
                while (height / inSampleSize > reqHeight) {
                    inSampleSize *= 2;
                }
            }

        }

        if(Logger.enabled) {
            Logger.d("ImageUtils", "calculateInSampleSize  = " + inSampleSize);
        }

        return inSampleSize;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees 0, 90, 180 or 270. A missing tag, the
     * mirrored orientations, and an unreadable file all give 0. saveImageFileTo passes the result
     * to Matrix.setRotate.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(
                path);
            int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * Writes the bytes as given, replacing any existing file and creating missing parent folders
     * first; true means the write finished. A path with no parent makes getParentFile return null,
     * so the logging line throws and the method returns false; the stream is closed in finally
     * either way.
     */
    public static boolean storeCapturedImage(byte[] jpegData, String absFilePath) {
        FileOutputStream out = null;
        try {
            final File output = new File(absFilePath);
            Logger.d(TAG, "storeCapturedImage  store file>>%s", output.getAbsoluteFile());
            File parentFile = output.getParentFile();
            Logger.d(TAG, "storeCapturedImage  directory>>%s", parentFile.getAbsoluteFile());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            out = new FileOutputStream(output);
            out.write(jpegData);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes as PNG whatever the path's extension; PNG is lossless, so the quality value 100 has
     * no effect. A null bitmap returns false before any file is touched.
     */
    public static boolean storeCapturedImage(Bitmap bitmap, String absFilePath) {
        FileOutputStream out = null;
        try {
            if(bitmap == null){
                return false;
            }
            final File output = new File(absFilePath);
            Logger.d(TAG, "storeCapturedImage  store file>>%s", output.getAbsoluteFile());
            File parentFile = output.getParentFile();
            Logger.d(TAG, "storeCapturedImage  directory>>%s", parentFile.getAbsoluteFile());
            if (!parentFile.exists()) {
                parentFile.mkdirs();

            }
            out = new FileOutputStream(output);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when this call did the recycling; a null or already-recycled bitmap is
     * left alone and gives false.
     */
    public static boolean recycleBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        bitmap.recycle();
        return true;
    }

    /**
     * Returns the bounds-filled Options only when both sizes are positive, so null means the file
     * is missing or undecodable.
     */
    public static BitmapFactory.Options getBitmapOptions(String url) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        if (options.outWidth > 0 && options.outHeight > 0) {
            return options;
        }
        if(Logger.enabled) {
            Logger.d(TAG, "decodeRoundAdjustPhotoFile  = null");
        }
        return null;
    }

    /** 质量逐步降低，压缩到300KB以内 */
    public static ByteArrayInputStream compressToStream(Bitmap bitmap) {
        // Qualities 100, 90, ..., 10 are tried in turn. After the encode at 10, options reaches 0
        // and the loop ends even if the output is still over 300 KB. The size check uses integer
        // division, so up to 308,223 bytes counts as 300 KB and passes. Unlike the private
        // overload, a null bitmap is not checked here.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        do {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        } while (options > 0 && (baos.toByteArray().length / 1024) > 300);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Round-trips through a single JPEG encode at DEFAULT_COMPRESS_OPTIONS and a fresh decode. The
     * returned bitmap is a new object carrying JPEG artifacts and no alpha, and the input is left
     * untouched.
     */
    public static Bitmap compressToBitmap(Bitmap bitmap) {
        ByteArrayInputStream bais = compressToStream(bitmap, DEFAULT_COMPRESS_OPTIONS);
        Bitmap bitmap2 = BitmapFactory.decodeStream(bais, null, null);
        return bitmap2;
    }

    /**
     * 压缩图片(质量压缩)
     * @param bitmap
     */
    private static ByteArrayInputStream compressToStream(Bitmap bitmap, int maxSize)
    {
        // Single encode with no size target; the maxSize argument is used directly as the JPEG
        // quality. A null bitmap gives a null stream instead of an exception.
        if(bitmap == null) return null;
        if(maxSize < 0 || maxSize > 100) maxSize = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, maxSize, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Registers imagePath with the MediaStore under PathConstants.ALBUM_PHOTO_PATH. A row matching
     * the same relative path and display name is reused; otherwise a new row is inserted with
     * IS_PENDING 1, which keeps it hidden from other apps while updateMedia writes the bytes. When
     * an existing row is reused, these ContentValues are not written to it. Failures are only
     * printed, and then only when Logger.enabled; the callback fires afterwards in every case.
     */
    public static void addToMedia(Context context, String imagePath, final SaveBitmap2DiskCallback callback) {
        File file = new File(imagePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, getMineType(imagePath));
        values.put(MediaStore.Images.Media.RELATIVE_PATH, PathConstants.ALBUM_PHOTO_PATH);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = queryMedia(file, resolver);
            if (uri == null) {
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            updateMedia(imagePath, values, resolver, uri);
        } catch (Exception e) {
            if(Logger.enabled) {
                e.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onNotify2Gallery();
        }
    }

    /**
     * Re-encodes rather than copying bytes. The file is decoded at full size and compressed at
     * quality 100, in the format its suffix selects, into the row's output stream. IS_PENDING is
     * reset to 0 only after a successful write. A null uri returns early, and any exception
     * (undecodable file, failed compress) skips the reset. values is cleared first, so the update
     * changes nothing but IS_PENDING.
     */
    private static void updateMedia(String imagePath, ContentValues values, ContentResolver resolver, Uri uri) {
        try {
            if (uri == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                if (!bitmap.compress(getCompressFormat(imagePath), 100, outputStream)) {
                    throw new IOException("Failed to compress");
                }
                if(!bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            if(Logger.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a lowercase ".jpg" suffix selects JPEG; "a.jpeg", "a.JPG" and every other name get PNG.
     */
    public static Bitmap.CompressFormat getCompressFormat(String imagePath) {
        if (imagePath.endsWith(".jpg")) {
            return Bitmap.CompressFormat.JPEG;
        }
        return Bitmap.CompressFormat.PNG;
    }

    /**
     * Returns "image/png" only for a lowercase ".png" suffix and "image/jpeg" for everything else,
     * including names with no extension.
     */
    public static String getMineType(String imagePath) {
        if (!imagePath.endsWith(".jpg") && imagePath.endsWith(".png")) {
            return "image/png";
        }
        return "image/jpeg";
    }

    /**
     * Finds a row in ALBUM_PHOTO_PATH whose DISPLAY_NAME equals the file name. Rows come
     * newest-modified first, but the loop keeps the last one, which is the oldest-modified match.
     * Null is returned when nothing matches or the query throws.
     */
    public static Uri queryMedia(File file, ContentResolver resolver) {
        Uri imageUri = null;
        try {
            //查询条件，判断文件名是否相同
            String[] whereArgs = new String[]{PathConstants.ALBUM_PHOTO_PATH, file.getName()};
            String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.ImageColumns.RELATIVE_PATH + "=?" + " AND " + MediaStore.Images.ImageColumns.DISPLAY_NAME + "=?", whereArgs,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Deletes every row in ALBUM_PHOTO_PATH whose DISPLAY_NAME equals the file name. A failed
     * delete is logged and the loop moves on to the next row.
     */
    public static void deleteMedia(File file, ContentResolver resolver) {
        // Uses the same two-column selection as queryMedia, then deletes each matching row by its
        // _id instead of issuing a single delete with the selection.
        try {
            //查询条件，判断文件名是否相同
            String[] whereArgs = new String[]{PathConstants.ALBUM_PHOTO_PATH, file.getName()};
            // _id
            String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
            Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.ImageColumns.RELATIVE_PATH + "=?" + " AND " + MediaStore.Images.ImageColumns.DISPLAY_NAME + "=?", whereArgs,
                MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        try {
                            resolver.delete(uri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept for older callers; it saves into PathConstants.ALBUM_PATH.
     */
    @Deprecated
    public static void saveCacheToFile(Context context, String url) {
        saveCacheToFile(context, PathConstants.ALBUM_PATH, url);
    }

    /**
     * Copies the file at the path returned by e_2.d().c(url) into filePath, naming it o_2.c(url) +
     * ".jpg", then registers it with addToMedia. filePath is joined by plain string concatenation,
     * so it needs a trailing separator. If the target already exists, the copy and the
     * registration are skipped but the success toast is still shown; any exception shows the
     * failure toast.
     */
    public static void saveCacheToFile(Context context, String filePath, String url) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            File originFile = new File(e_2.d().c(url));
            File targetFile = new File(filePath + o_2.c(url) + ".jpg");

            if (!targetFile.exists()) {
                InputStream in = new FileInputStream(originFile);
                saveStreamToDisc(in, new FileOutputStream(targetFile));
                ImageUtils.addToMedia(context, targetFile.getAbsolutePath(), null);
            }
            MfwToastHelper.show("下载成功，请到相册中查看。");
        } catch (Exception e) {
            MfwToastHelper.show("下载失败");
        }
    }

    public static void saveCacheToFile(Context context, File originFile, String url) throws IOException {
        saveCacheToFile(context, originFile, PathConstants.ALBUM_PATH, url);
    }

    /**
     * Same copy as the string-path overload but with a source File from the caller; it shows no
     * toasts and lets IOException reach the caller. An existing target is left as it is.
     */
    public static void saveCacheToFile(Context context, File originFile, String filePath, String url) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(filePath + o_2.c(url) + ".jpg");

        if (!targetFile.exists()) {
            InputStream in = new FileInputStream(originFile);
            saveStreamToDisc(in, new FileOutputStream(targetFile));
            ImageUtils.addToMedia(context, targetFile.getAbsolutePath(), null);
        }
    }

    /**
     * 添加多媒体数据到图库
     * @param context
     * @param path
     */
    public static void scanPhotos(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Saves under ALBUM_PATH with the file name taken from o_2.c(url) and the success toast
     * enabled; no callback is passed.
     */
    public static void saveCacheToFile(Context context, String url, Bitmap bitmap) {
        saveBitmapToDisc(context,bitmap,o_2.c(url),true,null);
    }

    /** 异步保存到相册目录，返回目标路径 */
    public static String saveBitmapToDisc(final Context context, Bitmap bitmap, String fileName, final boolean showToast,
                                          final SaveBitmap2DiskCallback callback) {
        // An unusable bitmap gives "" at once, and nothing is scheduled.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        // An empty fileName falls back to new Date().toString(), so two unnamed saves in the same
        // second map to the same path.
        final String pathName = PathConstants.ALBUM_PATH
            + (TextUtils.isEmpty(fileName) ? new Date().toString() : fileName) + ".jpg";
        Bitmap copy;
        try {
            // The copy is taken on the calling thread, so the background task owns its own bitmap
            // and the caller may recycle the original once this returns. ARGB_4444 keeps 4 bits
            // per channel. An OutOfMemoryError or a null copy gives "".
            copy = bitmap.copy(Bitmap.Config.ARGB_4444, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            copy = null;
        }
        if (copy == null) {
            return "";
        }
        final Bitmap saveBitmap = copy;
        // The PNG encode, folder creation, file write and addToMedia run in doInBackground on a
        // worker thread. The path is returned before the file exists, so callers cannot read it
        // right away. Only onPostExecute, on the main thread, shows the toast, and only when the
        // write succeeded and showToast is true.
        new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                File dir = new File(PathConstants.ALBUM_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(pathName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                try {
                    ImageUtils.saveStreamToDisc(new ByteArrayInputStream(baos.toByteArray()),
                        new FileOutputStream(file));
                    ImageUtils.addToMedia(context, file.getAbsolutePath(), callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result != null && result && showToast) {
                    MfwToastHelper.show("保存成功，请到相册中查看。");
                }
            }
        }.execute();
        return pathName;
    }

    public static String saveBitmapToDiscSync(Context context, Bitmap bitmap, String fileName, boolean showToast,
                                              SaveBitmap2DiskCallback callback) {
        // Delegates with addToMedia set to true.
        return saveBitmapToDiscSync(context, bitmap, fileName, true, showToast, callback);
    }

    public static String saveBitmapToDiscSync(Context context, Bitmap bitmap, String fileName, boolean addToMedia,
                                              boolean showToast, SaveBitmap2DiskCallback callback) {
        // Synchronous twin of saveBitmapToDisc: the copy, PNG encode, write and optional
        // addToMedia all run on the caller's thread, and the path is returned only after the write
        // completes. "" means an unusable bitmap, a failed copy or an exception while writing.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        String pathName = PathConstants.ALBUM_PATH
            + (TextUtils.isEmpty(fileName) ? new Date().toString() : fileName) + ".jpg";
        Bitmap copy;
        try {
            copy = bitmap.copy(Bitmap.Config.ARGB_4444, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            copy = null;
        }
        if (copy == null) {
            return "";
        }
        File dir = new File(PathConstants.ALBUM_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(pathName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copy.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try {
            saveStreamToDisc(new ByteArrayInputStream(baos.toByteArray()), new FileOutputStream(file));
            if (addToMedia) {
                addToMedia(context, file.getAbsolutePath(), callback);
            }
            return pathName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 异步保存到临时目录，返回目标路径 */
    public static String saveBitmapToDiscTemp(Context context, Bitmap bitmap, String fileName, final boolean showToast) {
        // Asynchronous save under TEMP_PATH. It uses an ARGB_8888 copy, so full channel depth is
        // kept, and it never calls addToMedia, so the file stays out of the MediaStore. The
        // returned path exists only after the task finishes.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        final String pathName = PathConstants.TEMP_PATH
            + (TextUtils.isEmpty(fileName) ? new Date().toString() : fileName) + ".jpg";
        Bitmap copy;
        try {
            copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            copy = null;
        }
        if (copy == null) {
            return "";
        }
        final Bitmap saveBitmap = copy;
        new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                File dir = new File(PathConstants.TEMP_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(pathName);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                try {
                    ImageUtils.saveStreamToDisc(new ByteArrayInputStream(baos.toByteArray()),
                        new FileOutputStream(file));
                } catch (Exception e) {
                    e.printStackTrace();
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result != null && result && showToast) {
                    MfwToastHelper.show("保存成功，请到相册中查看。");
                }
            }
        }.execute();
        return pathName;
    }


    /**
     * Copies an image into destPath under its original file name, down-sampled to about 2000x2000
     * at most, rotated upright and re-encoded as JPEG of at most about 2048 KB. If the output
     * already exists, its path is returned without re-encoding. A missing source returns null, and
     * so do a failed decode or a write exception.
     */
    public static String saveImageFileTo(String url, String destPath) {
        File fileDestDir = new File(destPath);
        File fileSrcFile = new File(url);
        if (!fileDestDir.exists()) {
            fileDestDir.mkdirs();
        }
        if (!fileSrcFile.exists()) {
            return null;
        }
        Bitmap sampledBitmapFromFile    = null;
        File   outPutImage              = new File(destPath, fileSrcFile.getName());
        int    inSampleSize             = 0;
        if (!outPutImage.exists()) {
            sampledBitmapFromFile = ImageUtils.decodeSampledBitmapFromFile(url, 2000, 2000, false);
            // The variable named inSampleSize here receives the EXIF rotation in degrees from
            // readPictureDegree, not a sample size; any nonzero value rotates the bitmap about its
            // center below.
            inSampleSize = ImageUtils.readPictureDegree(url);
            if (sampledBitmapFromFile != null) {
                if(Logger.enabled) {
                    Logger.d(TAG, "saveFileTo inSampleSize  = " + inSampleSize + "; bitmap w= " + sampledBitmapFromFile.getWidth() + "; h = " + sampledBitmapFromFile.getHeight());
                }
                if (inSampleSize != 0) {
                    Matrix mat = new Matrix();
                    mat.setRotate(inSampleSize, sampledBitmapFromFile.getWidth() / 2.f, sampledBitmapFromFile.getHeight() / 2.f);
                    Bitmap dstbmp = Bitmap.createBitmap(sampledBitmapFromFile, 0, 0, sampledBitmapFromFile.getWidth(), sampledBitmapFromFile.getHeight(), mat, true);
                    sampledBitmapFromFile = dstbmp;
                }
                try {
                    // compressImageToKb lowers the JPEG quality in steps of 10 until the encoded
                    // size is at most 2048 KB or quality 10 has been tried.
                    InputStream inputStream = compressImageToKb(sampledBitmapFromFile, 2048);
                    saveStreamToDisc(inputStream, new FileOutputStream(outPutImage));
                    return outPutImage.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return outPutImage.getAbsolutePath();
        }
        return null;
    }

    /**
     * Down-samples only when both sides exceed maxSize, using the truncated smaller ratio. For
     * 3000x2000 with maxSize 500 the ratios are 6 and 4, so inSampleSize is 4 and the result is
     * about 750x500. An image with a side at or below maxSize decodes at full size. Undecodable
     * input or an OutOfMemoryError gives null.
     */
    public static Bitmap decodeRoundAdjustPhotoFile(String url, int maxSize) {
        if(Logger.enabled) {
            Logger.d(TAG, "decodeRoundAdjustPhotoFile  = " + url);
        }
        Bitmap result = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;
                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }
                try {
                    result = BitmapFactory.decodeFile(url, opts);
                } catch (OutOfMemoryError e) {
                    if(Logger.enabled) {
                        Logger.d(TAG, "decodeRoundAdjustPhotoFile  = 2");
                    }
                }
            } else {
                try {
                    result = BitmapFactory.decodeFile(url, opts);
                } catch (OutOfMemoryError e) {
                    if(Logger.enabled) {
                        Logger.d(TAG, "decodeRoundAdjustPhotoFile  = 1");
                    }
                }
            }
            return result;
        }

        if(Logger.enabled) {
            Logger.d(TAG, "decodeRoundAdjustPhotoFile  = null");
        }

        return null;
    }

    /**
     * Byte-array form of decodeRoundAdjustPhotoFile with the same sampling rule; byteArray must be
     * non-null, and an OutOfMemoryError returns null.
     */
    public static Bitmap decodeRoundAdjustPhotoFile(byte[] byteArray, int maxSize) {
        Bitmap result = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;
                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }
                try {
                    result = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                try {
                    result = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }

        return result;
    }

    /**
     * Samples by the shorter side over wh, so a 1200x800 file with wh 200 decodes at inSampleSize
     * 4 to about 300x200. createRoundBitmapIcon then crops a centered square, and the intermediate
     * decode is recycled. A shorter side below wh gives 0, which the decoder treats as 1.
     */
    public static Bitmap decodeRoundSampleBitmap(String url, int wh) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        int outWidth = opts.outWidth;
        int outHeight = opts.outHeight;

        opts.inSampleSize = (outWidth >= outHeight ? outHeight : outWidth) / wh;
        opts.inJustDecodeBounds = false;
        opts.inPurgeable = true;

        Bitmap bm = BitmapFactory.decodeFile(url, opts);

        Bitmap bmNew = ImageUtils.createRoundBitmapIcon(bm, wh);

        ImageUtils.recycleBitmap(bm);

        return bmNew;
    }

    /**
     * Copies in 5 KB chunks. On success or failure it closes both buffered wrappers and the given
     * streams, so callers must not write to them afterwards. An IOException is rethrown to the caller.
     */
    public static void saveStreamToDisc(InputStream is, OutputStream os) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);

        int BUFFER_SIZE = 5 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];

        int read;

        try {
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }

            // The flush pushes the last partially filled buffer before the close calls. Closing
            // the buffered wrappers also closes the streams they wrap, so the explicit os and is
            // closes that follow repeat a close.
            bos.flush();
            bis.close();
            bos.close();
            os.close();
            is.close();

        } catch (IOException e) {
            closeQuietly(bis);
            closeQuietly(bos);
            closeQuietly(os);
            closeQuietly(is);
            throw e;
        }
    }

    /**
     * c must be non-null; only IOException is swallowed, and any unchecked exception still
     * propagates.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Scales so the shorter side ends at exactly maxSize, but only when both sides exceed it. For
     * 3000x2000 with maxSize 500: inSampleSize = (int) min(6, 4) = 4, and scale = min(6, 4) = 4,
     * giving a target of 750x500. The sampled decode is already 750x500, so createScaledBitmap
     * hands back the same object. When either side is at or below maxSize, the file decodes at
     * full size with no scaling.
     */
    public static Bitmap decodeAdjustPhotoFile(String url, int maxSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        Bitmap result = null;

        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;

                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }

                try {
                    Bitmap decoded = BitmapFactory.decodeFile(url, opts);
                    float scale = opts.outWidth * 1.0f / maxSize;
                    if (scale > opts.outHeight * 1.0f / maxSize) {
                        scale = opts.outHeight * 1.0f / maxSize;
                    }
                    result = Bitmap.createScaledBitmap(decoded, (int) (opts.outWidth / scale),
                            (int) (opts.outHeight / scale), true);
                    // 尺寸不变时返回的是同一个Bitmap，不能回收
                    if (decoded != result) {
                        recycleBitmap(decoded);
                    }
                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                try {
                    result = BitmapFactory.decodeFile(url, opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }

        return result;
    }

    /**
     * Same sizing as the two-argument decodeAdjustPhotoFile. inDensity comes from the caller and
     * inTargetDensity from CommonSDK.getDensity() truncated to int, and both stay on the Options
     * for the bounds pass and the pixel pass. The final size is still computed from
     * outWidth/outHeight divided by the scale.
     */
    public static Bitmap decodeAdjustPhotoFile(String url, int maxSize, int density) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inDensity = density;
        opts.inTargetDensity = (int) CommonSDK.getDensity();
        BitmapFactory.decodeFile(url, opts);
        Bitmap result = null;

        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;

                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }

                try {
                    Bitmap decoded = BitmapFactory.decodeFile(url, opts);
                    float scale = opts.outWidth * 1.0f / maxSize;
                    if (scale > opts.outHeight * 1.0f / maxSize) {
                        scale = opts.outHeight * 1.0f / maxSize;
                    }
                    result = Bitmap.createScaledBitmap(decoded, (int) (opts.outWidth / scale),
                            (int) (opts.outHeight / scale), true);
                    // 尺寸不变时返回的是同一个Bitmap，不能回收
                    if (decoded != result) {
                        recycleBitmap(decoded);
                    }
                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                try {
                    result = BitmapFactory.decodeFile(url, opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }

        return result;
    }

    public static ByteArrayInputStream compressImageToKb(Bitmap source,int targetKb) {
        // Same quality ladder as the public compressToStream, with the limit passed in: qualities
        // 100 down to 10 are tried in steps of 10, the size is compared in whole KB, and the last
        // encode is returned even if it is still over targetKb. source must be non-null.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 把压缩后的数据存放到baos中
        do {
            baos.reset();//清空baos
            source.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }while ((baos.toByteArray().length / 1024) > targetKb && options>0);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return bais;
    }

    /** 设置解码时的密度 */
    private static void setDensity(BitmapFactory.Options opts) {
        // Source density is fixed at 3 and target density is CommonSDK.getDensity() truncated to
        // int. With both nonzero and inScaled at its default, BitmapFactory scales the decoded
        // size by target / source.
        opts.inDensity = 3;
        opts.inTargetDensity = (int) CommonSDK.getDensity();
    }

    /**
     * Fills a dstWidth x dstHeight bitmap, scaling by the smaller source-to-destination ratio and
     * centering the overflow. A 400x200 source into 100x100 gives widthScale 4 and heightScale 2,
     * so it scales by 1/2 to 200x100 and shifts left by (200 - 100) / 2 = 50, keeping the middle
     * 100 columns. Both destination sizes must be positive for createBitmap.
     */
    public static Bitmap scaleBitmapForCenterCrop(Bitmap unscaledBitmap, int dstWidth, int dstHeight) {

        int srcWidth = unscaledBitmap.getWidth();
        int srcHeight = unscaledBitmap.getHeight();

        float widthScale = 0.0f;
        float heightScale = 0.0f;
        Bitmap output;
        if (dstWidth > 0) {
            widthScale = (float) srcWidth * 1.0f / dstWidth;
        }
        if (dstHeight > 0) {
            heightScale = (float) srcHeight * 1.0f / dstHeight;
        }

        output = Bitmap.createBitmap(dstWidth, dstHeight, unscaledBitmap.getConfig());
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix();
        if (widthScale > heightScale) {
            // 按高度缩放，水平方向居中裁剪
            float scaleDown = 1.f / heightScale;
            m.postScale(scaleDown, scaleDown);
            m.postTranslate(-((int) (srcWidth / heightScale - dstWidth) / 2), 0.0f);
        } else {
            // 按宽度缩放，垂直方向居中裁剪
            float scaleDown = 1.f / widthScale;
            m.postScale(scaleDown, scaleDown);
            m.postTranslate(0.0f, -((int) (srcHeight / widthScale - dstHeight) / 2));
        }

        canvas.drawBitmap(unscaledBitmap, m, new Paint());
        return output;
    }

    /**
     * True for null or recycled bitmaps, so callers can test both cases in one call before drawing
     * or copying.
     */
    public static boolean checkNotUsable(Bitmap bm) {
        return bm == null || bm.isRecycled();
    }

    /**
     * The copy is mutable and in RGB_565, so alpha is dropped. An unusable input returns null, and
     * so does an OutOfMemoryError (after a System.gc hint).
     */
    public static Bitmap copyBitmap(Bitmap bm) {
        if (ImageUtils.checkNotUsable(bm)) {
            return null;
        }
        try {
            return bm.copy(Bitmap.Config.RGB_565, true);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }
    }

    /**
     * Passing w = h = 0 means "use the bitmap's own size". A smaller target first rescales the
     * bitmap to a square with the shorter requested side, and then w and h are capped at the
     * original size. A rounded rect with radius half the side, drawn with SRC_IN, keeps only the
     * pixels inside a circle. Example: 300x200 with w = h = 0 gives radius 100, source rect
     * (50,0,250,200) and destination (0,0,200,200), inside a 300x200 ARGB_4444 output. Any
     * exception during drawing yields null.
     */
    public static Bitmap toRoundBitmap(Bitmap bm, int w, int h) {
        if (bm == null) {
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        if (w == 0 && h == 0) {
            w = width;
            h = height;
        }
        if (w < width || h < height) {
            int length = w < h ? w : h;
            try {
                bm = Bitmap.createScaledBitmap(bm, length, length, true);
            } catch (Throwable e) {
                if(Logger.enabled) {
                    e.printStackTrace();
                }
                System.gc();
                try {
                    bm = Bitmap.createScaledBitmap(bm, length, length, true);
                } catch (Throwable r2) {
                }
            }
        }

        if (width <= w) {
            w = width;
        }
        if (height <= h) {
            h = height;
        }

        float roundPx = 0;
        float left = 0, top = 0, right = 0, bottom = 0;
        if (width <= height) {
            roundPx = w / 2;
            left = 0;
            top = 0;
            right = w;
            bottom = w;
        } else {
            roundPx = h / 2;
            left = (w - h) / 2;
            top = 0;
            right = w - left;
            bottom = h;
        }
        try {
            int widthNeed = w;
            int heightNeed = h;
            Bitmap output = Bitmap.createBitmap(widthNeed, heightNeed, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
            int dstL = (int) (left - left);
            Rect dst = new Rect(dstL, (int) 0, (int) (bottom), (int) (bottom));
            RectF rectF = new RectF(dst);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            int color = 0xff424242;
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bm, src, dst, paint);
            return output;

        } catch (Exception e) {
            if(Logger.enabled) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将图片居中放入正方形并切圆角
     *
     * @param bm
     * @param roundPercent 圆角比例
     * @return
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bm, float roundPercent) {
        // The canvas is a square with the longer side, and the corner radius is roundPercent *
        // side / 60. A 300x200 bitmap with roundPercent 10 gives side 300 and radius 50, and it is
        // drawn into (0,50,300,250), centered vertically. Areas the bitmap does not cover stay
        // transparent because of SRC_IN. bm must be non-null.
        int wByh = 0;
        if (bm.getWidth() > bm.getHeight()) {
            wByh = bm.getWidth();
        } else {
            wByh = bm.getHeight();
        }
        float roundPx = roundPercent * wByh / 60;
        Bitmap output = Bitmap.createBitmap(wByh, wByh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();

        RectF rectF = new RectF(0, 0, wByh, wByh);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xffbebebe);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        int left = 0;
        int top = 0;
        if (wByh > bm.getWidth()) {
            left = (wByh - bm.getWidth()) / 2;
        }
        if (wByh > bm.getHeight()) {
            top = (wByh - bm.getHeight()) / 2;
        }
        canvas.drawBitmap(bm, new Rect(0, 0, bm.getWidth(), bm.getHeight()), new Rect(left, top, left == 0 ? wByh :
                bm.getWidth()
                        + left, top != 0 ? bm.getHeight() + top : wByh
                ), paint);
        return output;
    }

    /**
     * 将图片居中裁成正方形圆角图标
     *
     * @param bm
     * @return
     */
    public static Bitmap createRoundBitmapIcon(Bitmap bm, int wByh) {
        // Crops a centered square from bm and scales it to fill a wByh x wByh canvas with corner
        // radius wByh / 8 in integer division. A 400x300 source crops (50,0,350,300). With wByh 64
        // the radius is 8. dstRect is the rect passed as the source region of drawBitmap.
        int wOrh = wByh;
        Bitmap bmNew = Bitmap.createBitmap(wOrh, wOrh, Bitmap.Config.ARGB_8888);
        if (bmNew == null) {
            return null;
        }

        Canvas canvas = new Canvas(bmNew);
        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, wOrh, wOrh);
        paint.setAntiAlias(true);
        paint.setColor(0xffbebebe);
        canvas.drawRoundRect(rectF, wOrh / 8, wOrh / 8, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        int bmW = bm.getWidth();
        int bmH = bm.getHeight();

        Rect dstRect = new Rect();
        if (bmW > bmH) {
            int clipRight = 0;
            int clipWidth = bmW - bmH;
            int clipLeft = clipWidth >> 1;/* clipWidth / 2 */
            int clipTop = 0;
            clipRight = clipLeft + bmH;
            int clipBottom = bmH;
            dstRect.left = clipLeft;
            dstRect.top = clipTop;
            dstRect.right = clipRight;
            dstRect.bottom = clipBottom;
        } else {
            int clipLeft = 0;
            int clipBottom = 0;
            int clipHeight = bmH - bmW;
            int clipTop = clipHeight >> 1;/* clipHeight / 2 */
            int clipRight = bmW;
            clipBottom = bmW + clipTop;
            dstRect.left = clipLeft;
            dstRect.top = clipTop;
            dstRect.right = clipRight;
            dstRect.bottom = clipBottom;
        }
        canvas.drawBitmap(bm, dstRect, rectF, paint);

        return bmNew;
    }

    /**
     * 获得圆角的Bitmap，输出尺寸与原图相同
     *
     * @param bitmap 要处理的Bitmap
     * @return
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float topLeft, float topRight,
                                              float bottomLeft, float bottomRight) {
        // Keeps the output the same size as the input by passing its width and height as rl and
        // rt; a null bitmap gives null.
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            return getRoundCornerBitmap(bitmap, topLeft, topRight, bottomLeft, bottomRight, w, h);
        }
        return null;
    }

    /**
     * 获得指定四角圆角的Bitmap
     *
     * @param bitmap 要处理的Bitmap
     * @param rl 输出宽度
     * @param rt 输出高度
     * @return
     */
    public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float topLeft, float topRight,
                                              float bottomLeft, float bottomRight, int rl, int rt) {

        // The rounded path and the bitmap are drawn at the source's w x h, while the canvas is rl
        // x rt. A larger canvas leaves the extra area transparent, and a smaller one clips the
        // image. Path.addRoundRect reads the radii as x/y pairs clockwise from top-left, which is
        // why bottomRight fills slots 4 and 5 before bottomLeft.
        if (bitmap == null){
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap outputThin = Bitmap.createBitmap(rl, rt, Bitmap.Config.ARGB_8888);
        Canvas cb = new Canvas(outputThin);
        Paint paintb = new Paint();
        paintb.setAntiAlias(true); // 抗锯齿
        Path path = new Path();
        float[] floats = new float[8];
        floats[0] = topLeft; // 左上角
        floats[1] = topLeft;
        floats[2] = topRight; // 右上角
        floats[3] = topRight;
        floats[4] = bottomRight; // 右下角
        floats[5] = bottomRight;
        floats[6] = bottomLeft; // 左下角
        floats[7] = bottomLeft;
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, floats, Path.Direction.CW);
        path.close();
        cb.drawPath(path, paintb); // 绘制成圆角矩形

        paintb.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect srcRe = new Rect(0, 0, w, h);
        Rect dstRe = new Rect(0, 0, w, h);
        cb.drawBitmap(bitmap, srcRe, dstRe, paintb);
        return outputThin;
    }

    public static Bitmap decodeAdjustPhotoFileIn565(String url, int maxSize) {
        // File-based form of decodeRoundAdjustPhotoFile that also asks for RGB_565, halving pixel
        // memory and dropping alpha; the sampling rule and the null-on-failure behavior are the
        // same.
        Bitmap result = null;
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;

                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }

                try {
                    result = BitmapFactory.decodeFile(url, opts);

                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                try {
                    result = BitmapFactory.decodeFile(url, opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }
        return result;
    }

    public static Bitmap decodeRoundAdjustPhotoFileIn565(byte[] byteArray, int maxSize){
        // Byte-array form of decodeAdjustPhotoFileIn565; byteArray must be non-null.
        Bitmap result = null;
        android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            opts.inJustDecodeBounds = false;
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            // 定义了边长，则需要压缩
            if (opts.outWidth > maxSize && opts.outHeight > maxSize) {
                float width = opts.outWidth * 1.0f / maxSize;
                float height = opts.outHeight * 1.0f / maxSize;

                opts.inSampleSize = (int) (width > height ? height : width);
                if (opts.inSampleSize <= 0) {
                    opts.inSampleSize = 1;
                }

                try {
                    result = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);

                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                try {
                    result = BitmapFactory.decodeByteArray(byteArray, 0,byteArray.length,opts);
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }
        return result;
    }

    /**
     * Decodes at full size with default options, with no sampling and no OutOfMemoryError
     * handling.
     */
    public static Bitmap byteArray2Bitmap(byte[] bArr) {
        if (bArr != null) {
            return BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        }
        return null;
    }

    /** 转成灰度图 */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        // A saturation-0 color matrix turns each pixel into its luminance while leaving alpha as
        // it is, and the ARGB_8888 output keeps that alpha.
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /** 将bmpOriginal转成灰度图绘制到bmpGrayscale上 */
    public static void toGrayscale(Bitmap bmpGrayscale, Bitmap bmpOriginal) {
        // Draws at (0,0) onto the caller's bitmap, which must be mutable because Canvas requires
        // it. Sizes are not matched, so a smaller target clips the image and a larger one keeps
        // its old pixels outside the drawn area.
        int height = bmpOriginal.getHeight();
        int width = bmpOriginal.getWidth();
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0, 0, paint);
    }

    /** 高斯模糊，delta为加权和的除数，值越小图片会越亮，越大则越暗 */
    public static Bitmap blurImage(Bitmap original, int delta) {
        if (original == null) {
            return null;
        }
        // 使用高斯盒算法
        int[] gauss = new int[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 };

        int width = original.getWidth();
        int height = original.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int pix[] = new int[width * height];
        original.getPixels(pix, 0, width, 0, 0, width, height);
        // Sums read from the untouched copy, so pixels already blurred in this pass do not feed
        // into their neighbours.
        int[] srcPix = pix.clone();

        // Loops run from 1 to size - 2, so the one-pixel border keeps its original colors; a
        // bitmap under 3 pixels on a side comes back unchanged apart from the RGB_565 conversion.
        for (int i = 1, length = height - 1; i < length; i++) {
            for (int k = 1, len = width - 1; k < len; k++) {
                int idx1 = 0;
                int pixR = 0;
                int pixG = 0;
                int pixB = 0;

                for (int m = -1; m <= 1; m++) {
                    for (int n = -1; n <= 1; n++) {
                        int pixColor = srcPix[(i + m) * width + k + n];
                        int pixColorR = Color.red(pixColor);
                        int pixColorG = Color.green(pixColor);
                        int pixColorB = Color.blue(pixColor);

                        pixR += (pixColorR * gauss[idx1]);
                        pixG += (pixColorG * gauss[idx1]);
                        pixB += (pixColorB * gauss[idx1]);
                        idx1++;
                    }
                }

                // 加权和除以delta得到新的颜色值
                pixR = (pixR / delta);
                pixG = (pixG / delta);
                pixB = (pixB / delta);

                // 最终获得新的图片的颜色数组
                pix[i * width + k] = Color.argb(255, Math.min(255, Math.max(0, pixR)),
                        Math.min(255, Math.max(0, pixG)), Math.min(255, Math.max(0, pixB)));

            }

        }
        // 新获得的图片的颜色数组设置到 黑色背景图片上，以方便输出为图片
        bitmap.setPixels(pix, 0, width, 0, 0, width, height);
        if(Logger.enabled) {
            Logger.d(TAG, "blurImage -->>" + bitmap);
        }
        return bitmap;
    }


    public static Bitmap rotateAndMirror(Bitmap b, int degrees,
                                         boolean mirror, boolean recycle) {
        // Does nothing and returns b as it is when b is null, or when degrees is 0 and mirror is
        // false.
        if ((degrees != 0 || mirror) && b != null) {
            Matrix m = new Matrix();
            // 以中心为轴旋转
            m.setRotate(degrees,
                    (float) b.getWidth() / 2, (float) b.getHeight() / 2);
            // After postScale(-1, 1) the image lies at negative x, so it is translated back by its
            // rotated width: the original width for 0 or 180 degrees, the height for 90 or 270.
            // degrees is normalized first, so -90 becomes 270 and 450 becomes 90. With mirror on,
            // any value that does not land on one of those four throws IllegalArgumentException.
            if (mirror) {
                m.postScale(-1, 1);
                degrees = (degrees + 360) % 360;
                switch (degrees) {
                    case 0:
                    case 180:
                        m.postTranslate(b.getWidth(), 0);
                        break;
                    case 90:
                    case 270:
                        m.postTranslate(b.getHeight(), 0);
                        break;
                    default:
                        throw new IllegalArgumentException(
                                "Invalid degrees=" + degrees);
                }
            }
            try {
                Bitmap b2 = Bitmap.createBitmap(
                        b, 0, 0, b.getWidth(), b.getHeight(), m, true);
                // The input is recycled only when a new bitmap was created and recycle is true. On
                // an OutOfMemoryError the original b is returned unchanged.
                if (b != b2 && recycle) {
                    b.recycle();
                }
                b = b2;
            } catch (OutOfMemoryError unused) {
            }
        }
        return b;
    }

    /** 旋转bitmap，并且可能释放原图 */
    public static Bitmap rotate(Bitmap b, int degrees, boolean recycle) {
        // Unlike rotateAndMirror, a recycled bitmap returns null here instead of being passed on.
        if (b == null || b.isRecycled()) {
            return null;
        }
        return rotateAndMirror(b, degrees, false, recycle);
    }

    /**
     * Rounds up to 1, 2, 4, 8 or 16, and values above 16 are returned unchanged. For example 3
     * gives 4, 9 gives 16, 20 gives 20, and 0 or negatives give 1.
     */
    public static int findMaxSampleSize(int inSampleSize2) {
        if (inSampleSize2 < 1) {
            return 1;
        }
        switch (inSampleSize2) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
            case 4:
                return 4;
            case 5:
            case 6:
            case 7:
            case 8:
                return 8;
            default:
                if (inSampleSize2 > 16) {
                    return inSampleSize2;
                }
                return 16;
        }
    }

    /**
     * Two stages. First it takes the largest power of two that keeps both half-sides above the
     * request. Then it keeps doubling while the pixel estimate exceeds twice the requested area.
     * Example: 4000x3000 into 1000x1000: the first loop stops at 2 (1500/2=750 is not above 1000).
     * totalPixels is then 12,000,000/4=3,000,000 against a cap of 2,000,000, so it doubles to 4
     * (750,000). The result is always a power of two.
     */
    public static int calculateInSampleSize2(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            // The long casts keep width * height from overflowing int for very large images;
            // 50000x50000 is 2.5 billion pixels.
            long totalPixels = (long) width * height / ((long) inSampleSize * inSampleSize);

            // Anything more than 2x the requested pixels we'll sample down
            // further.
            final long totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Each doubling of the sample quarters the estimate, and the loop stops once it is
            // within the cap.
            while (totalPixels > totalReqPixelsCap) {
                inSampleSize *= 2;
                totalPixels /= 4;
            }
        }
        if(Logger.enabled) {
            Logger.d(TAG, "calculateInSampleSize2 inSampleSize = " + inSampleSize);
        }
        return inSampleSize;
    }

    /** 缩放并压缩到目标目录，返回目标文件路径 */
    public static String scaleBitmapFile(String srcPath, String dest, int reqWidth, int reqHeight) {
        // Decodes with calculateInSampleSize2, re-encodes as JPEG at DEFAULT_COMPRESS_OPTIONS, and
        // writes to dest plus the source's last path segment; dest therefore needs a trailing
        // separator. A missing source returns null, and any exception while writing also returns
        // null.
        if (!new File(srcPath).exists()) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, opt);
        opt.inSampleSize = ImageUtils.calculateInSampleSize2(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opt);
        String destFilePath = dest + srcPath.substring(srcPath.lastIndexOf("/") + 1);
        OutputStream out = null;
        File _d = new File(dest);
        if (!_d.exists()) {
            _d.mkdirs();
        }
        try {
            out = new FileOutputStream(destFilePath);
            ImageUtils.saveStreamToDisc(ImageUtils.compressToStream(bitmap, DEFAULT_COMPRESS_OPTIONS), out);
            out.flush();
            return destFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String scaleBitmapFile(String srcPath, int reqWidth, int reqHeight) {
        // Writes into PathConstants.PATH_CHAT_IMG.
        return scaleBitmapFile(srcPath, PathConstants.PATH_CHAT_IMG, reqWidth, reqHeight);
    }

    /** 从Uri读取图片，缩放并压缩到dest目录下的fileName */
    public static String scaleBitmapFileFromUri(Context context, Uri uri, String dest, String fileName,
                                                int reqWidth, int reqHeight) {
        // Same as scaleBitmapFile but reads twice through getBitmapFromUri and names the output
        // dest + fileName, so dest needs a trailing separator. It does not check that the Uri
        // exists; a failed read shows up as an exception while writing and returns null.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        getBitmapFromUri(context, uri, opt);
        opt.inSampleSize = ImageUtils.calculateInSampleSize2(opt, reqWidth, reqHeight);
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = getBitmapFromUri(context, uri, opt);
        String destFilePath = dest + fileName;
        File _d = new File(dest);
        if (!_d.exists()) {
            _d.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(destFilePath);
            ImageUtils.saveStreamToDisc(ImageUtils.compressToStream(bitmap, DEFAULT_COMPRESS_OPTIONS), out);
            out.flush();
            return destFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** 按比例缩放 */
    public static Bitmap scaleBitmap(Bitmap src, int reqW, int reqH) {
        // Keeps the aspect ratio using reqW if positive, otherwise reqH. A 1200x800 source with
        // reqW 600 gives ratio 2 and 600x400. With neither positive the ratio stays 1, and the
        // same size is requested.
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        // 源图片的高度和宽度
        final int height = srcH;
        final int width = srcW;
        float inSampleSize = 1.0f;
        if (reqW > 0) {
            inSampleSize = (float) width * 1.0f / (float) reqW;
        } else if (reqH > 0) {
            inSampleSize = (float) height * 1.0f / (float) reqH;
        }
        return Bitmap.createScaledBitmap(src, (int) (width / inSampleSize), (int) (height / inSampleSize), true);
    }

    /**将drawable转为bitmap*/
    public static Bitmap convertDrawable2Bitmap(Drawable drawable) {
        // A BitmapDrawable returns its own bitmap object, so recycling the result also affects the
        // drawable. Other drawables are rendered into a new ARGB_8888 bitmap, and non-positive
        // intrinsic sizes, as a ColorDrawable reports, become 1 pixel.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // 取 drawable 的长宽
        int width = drawable.getIntrinsicWidth();
        width = width > 0 ? width : 1;
        int height = drawable.getIntrinsicHeight();
        height = height > 0 ? height : 1;
        // 取 drawable 的颜色格式
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name. Anything else throws
     * IllegalArgumentException, which is caught so the method returns null. radius and borderWidth
     * are used as raw pixels.
     */
    public static Drawable getCornerDrawable(String borderColor, String color, int radius, int borderWidth) {
        try {
            int bc = Color.parseColor(borderColor);
            int c = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(c);
            gd.setCornerRadius(radius);
            gd.setStroke(borderWidth, bc);
            return gd;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * padW and padH go through DimenUtils.dip2px, and the source is offset by half of each. An odd
     * pixel total leaves the extra pixel on the right or bottom. The background is a light fill at
     * alpha 12.
     */
    public static Bitmap toPadBitmap(Bitmap src, int padW, int padH){
        if(src == null) return null;
        padW = DimenUtils.dip2px(padW);
        padH = DimenUtils.dip2px(padH);
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth() + padW, src.getHeight() + padH, Bitmap.Config.ARGB_8888);
        Canvas cb = new Canvas(bitmap);
        int c = 12;
        cb.drawARGB(c, 251, 251, 251);

        cb.drawBitmap(src, padW / 2, padH / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        return bitmap;
    }

}
