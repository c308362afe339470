package storage;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import appcontext.AppContextHolder;

import java.io.File;
import java.util.Objects;

/**
 * 统一文件存储目录
 */
public class StoragePaths {

    /**
     * getExternalFilesDir(null)
     */
    @Deprecated public static final String externalRoot;

    public static final String picturesDir;
    public static final String moviesDir;

    @Deprecated public static final String appRoot;

    public static final String stickerPicturesDir;
    @Deprecated public static final String stickerDir;
    public static final String sightMoviesDir;

    @Deprecated public static final String tempDir;

    @Deprecated public static final String wengDir;

    @Deprecated public static final String sightDir;

    // 以点开头的隐藏目录
    @Deprecated public static final String hiddenRoot;
    @Deprecated public static final String chatImgDir;
    @Deprecated public static final String travelGuideDir;

    @Deprecated public static final String crashDir;

    @Deprecated public static final String thanosDir;

    @Deprecated public static final String wengCacheDir;

    static {

        // The path strings are computed once, in this static initializer, from the app's external
        // files directory. That directory must exist: if it is null, requireNonNull makes class
        // loading fail. Paths under the app root and the dot-prefixed hidden root are absolute.
        // picturesDir, moviesDir and their children are relative names built from the Environment
        // directory constants.
        File externalFilesDir = AppContextHolder.get().getExternalFilesDir(null);
        // Throws when external storage is unavailable; as this runs in static init, first use of
        // the class then fails.
        Objects.requireNonNull(externalFilesDir);
        externalRoot = externalFilesDir.getAbsolutePath();

        appRoot = externalRoot + "/tripnest/";

        hiddenRoot = externalRoot + "/.tpn/";

        String separatorS = File.separator;

        stickerDir = appRoot + "途巢相册" + separatorS;

        tempDir = appRoot + "temp" + separatorS;

        wengDir = appRoot + "WengWeng" + separatorS;

        chatImgDir = hiddenRoot + ".chatImg/";

        travelGuideDir = hiddenRoot + ".travelguide/";

        // A relative name such as "Pictures/tripnest/", not an absolute filesystem path.
        picturesDir = Environment.DIRECTORY_PICTURES + "/tripnest/";

        moviesDir = Environment.DIRECTORY_MOVIES + "/tripnest/";

        stickerPicturesDir = picturesDir + "途巢相册" + separatorS;

        sightMoviesDir = moviesDir + "sight/";

        thanosDir = externalRoot + "/thanos/";

        crashDir = externalRoot + "/crash/";

        sightDir = appRoot + "sight/";

        // Unlike the other directories, this one has no trailing separator.
        wengCacheDir = externalRoot + "/WengWeng/cache";
    }

    /**
     * The context is unused; the cached root is returned.
     */
    public static String getExternalRoot(@NonNull Context context) {
        return externalRoot;
    }

    public static String getAppDir(@NonNull Context context) {
        // Yields the same string as appRoot.
        return getExternalRoot(context) + "/tripnest/";
    }

    public static String getStickerDir(@NonNull Context context) {
        // Yields the same string as stickerDir.
        return getAppDir(context) + "途巢相册" + File.separator;
    }

}
