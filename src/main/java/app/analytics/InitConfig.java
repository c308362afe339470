/*
 * Settings consumed by EventSdk.init, assembled by the nested Builder. build requires a context,
 * copies the identity strings and flags, and normalizes three values through setters. An empty
 * cache directory falls back to a path under the app's external files directory, an empty resend
 * name becomes "resend_cache", and the cache limit is raised to at least 1 MiB. The Builder has no
 * setters for resendName, cacheDir or cacheLimit. Unless those public fields are assigned
 * directly, a built config gets the default directory, "resend_cache" and a 1 MiB limit.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;

import callback.ResultCallback;

public class InitConfig {

    public Context context;
    public ResultCallback config;

    public String appCode;
    public String appName;
    public String realAppCode;
    public String versionName;

    public String resendName;

    public String cacheDir;
    public long cacheLimit;

    public boolean logEnabled;
    public boolean testMode;

    public InitConfig() {
    }

    /**
     * For package "com.example.app" the result is the external files path followed by
     * "/.vendor/aichatxm/com.example.app/.vendorclick_data_cache/", always ending in a slash.
     */
    public static String buildDefaultCacheDir(Context context) {
        String dir = context.getExternalFilesDir(null).getAbsolutePath() + "/.vendor/aichatxm/";
        return dir
                + context.getPackageName()
                + "/.vendorclick_data_cache/";
    }

    public ResultCallback getConfig() {
        return config;
    }

    public String getResendName() {
        return resendName;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public long getCacheLimit() {
        return cacheLimit;
    }

    public String getAppName() {
        return appName;
    }

    public Context getContext() {
        return context;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getRealAppCode() {
        return realAppCode;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public final void setResendName(String resendName) {
        // A null or empty name becomes "resend_cache".
        this.resendName = TextUtils.isEmpty(resendName) ? "resend_cache" : resendName;
    }

    public final void setCacheDir(Context context, String cacheDir) {
        // The context is used only when cacheDir is null or empty.
        this.cacheDir = TextUtils.isEmpty(cacheDir) ? buildDefaultCacheDir(context) : cacheDir;
    }

    // never below 1 MiB
    public final void setCacheLimit(long cacheLimit) {
        // setCacheLimit(0) stores 1048576, while 5 MiB (5242880) is kept as given.
        this.cacheLimit = Math.max(cacheLimit, 1048576L);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    /**
     * Every field defaults to null, false or 0 until a setter runs; testMode is set to false
     * explicitly.
     */
    public static class Builder {
        public Context context;
        public ResultCallback config;

        public String appCode;
        public String appName;
        public String realAppCode;
        public String versionName;

        public boolean logEnabled;

        public String resendName;
        public String cacheDir;
        public long cacheLimit;

        public boolean testMode = false;

        public Builder(Context context, ResultCallback config) {
            this.context = context;
            this.config = config;
        }

        /**
         * A null context throws before anything is built. A null callback is accepted and passed
         * through.
         */
        public InitConfig build() {
            if (context == null) {
                throw new IllegalArgumentException("init config context is null");
            }

            InitConfig initConfig = new InitConfig();
            initConfig.context = context;
            initConfig.config = config;

            initConfig.appCode = appCode;
            initConfig.appName = appName;
            initConfig.realAppCode = realAppCode;
            initConfig.versionName = versionName;

            initConfig.logEnabled = logEnabled;
            // cacheDir, resendName and cacheLimit go through the normalizing setters rather than
            // direct assignment, so unset Builder values still produce usable defaults.
            initConfig.setCacheDir(context, cacheDir);
            initConfig.setResendName(resendName);
            initConfig.setCacheLimit(cacheLimit);
            initConfig.setTestMode(testMode);
            return initConfig;
        }

        public Builder setLogEnabled(boolean enableLog) {
            this.logEnabled = enableLog;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setRealAppCode(String realAppCode) {
            this.realAppCode = realAppCode;
            return this;
        }

    }

}
