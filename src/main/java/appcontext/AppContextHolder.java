package appcontext;

import android.app.Application;

import com.calterio.aichat.xm.common.CommonSDK;

/**
 * The Application for code that has no Context at hand. CommonSDK.init hands it over; density and
 * screen size are the ones CommonSDK measured. Everything reads null or 0 before that.
 */
public class AppContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getAppContext() {
        return application;
    }

    public static Application appContext() {
        return application;
    }

    public static Application getContext() {
        return application;
    }

    public static float getDensity() {
        return CommonSDK.getDensity();
    }

    public static int getScreenWidth() {
        return CommonSDK.getScreenWidth();
    }

    public static int getScreenHeight() {
        return CommonSDK.getScreenHeight();
    }
}
