/*
 * Treats each activity as one tracked page for event reporting. onCreate builds the page's
 * ClickTriggerModel, chained to the trigger passed in the launching intent, and publishes its page
 * identifier as a cookie. onResume marks the page as current and starts timing, and onPause
 * reports the visit with its duration. pageIn and pageOut record how the page was entered and
 * left: onCreate, onRestoreInstanceState and onResume set pageIn, while finish and the
 * start-activity overrides set pageOut, and onPause reads both and then clears them. Subclasses
 * switch parts off through the boolean hooks and supply the page name, the URI and the debug
 * resource check.
 */
package com.calterio.core.eventsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.login.LoginCookieManager;
import app.route.RouteSpec;
import pagestate.AppState;
import pagestate.PageTimer;
import log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseEventActivity extends AppCompatActivity {

    /**
     * This page's own trigger. preTriggerModel is the one handed over by the previous page and
     * stays null when the intent carries none.
     */
    public ClickTriggerModel trigger;
    public ClickTriggerModel preTriggerModel;

    protected RouteSpec mPageAttribute;
    protected HashMap<String, String> mParamsMap = new HashMap<>();
    protected HashMap<String, String> extraPageParamsMap = new HashMap<>();
    protected BaseEventFragment baseFragment;
    protected String refer;
    protected String referName;

    /**
     * startTime is the wall-clock time of the latest resume and is sent as the visit timestamp.
     * startRealTime is its monotonic twin used for duration, and it stays 0 until the first
     * onResume.
     */
    private long startTime;
    private long startRealTime;
    private PageDirection pageIn;
    private PageDirection pageOut;
    /**
     * -1 means the create cost has not been measured yet. It is then set once to the milliseconds
     * from attach to first resume, and it becomes 0 after the first report, so later visits report
     * zero.
     */
    private long createTime = -1;
    private long createAt;
    /**
     * Static, so it is shared by every activity in the process. It stays false until
     * SdkInitializer.init returns true, so a failed init is tried again on the next onCreate.
     */
    private static boolean hasInited = false;

    public abstract String getPageName();

    public abstract String getPageUri();

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        PageTimer.start();
        createTime = -1;
        // Monotonic base for createTime. For example, attach at 5000 ms and first resume at 5400
        // ms gives createTime 400.
        createAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page created while the app returns from background counts as entered from BACKGROUND.
        // Otherwise it was opened from a parent page.
        if (AppState.getInstance().isFromBackground()) {
            pageIn = PageDirection.BACKGROUND;
        } else {
            pageIn = PageDirection.PARENT;
        }
        if (getIntent().hasExtra("click_trigger_model")) {
            preTriggerModel = getIntent().getParcelableExtra("click_trigger_model");
        }
        if (preTriggerModel != null) {
            if (!TextUtils.isEmpty(preTriggerModel.getTposId())) {
                mParamsMap.put("tpos_id", preTriggerModel.getTposId());
            }
            if (!TextUtils.isEmpty(preTriggerModel.getTprmId())) {
                mParamsMap.put("tprm_id", preTriggerModel.getTprmId());
            }
        }
        // The page name doubles as the title, and a fresh random UUID identifies this page
        // instance. Passing preTriggerModel makes the new trigger one level deeper and extends its
        // path.
        trigger = new ClickTriggerModel(getPageName(), getPageUri(), getPageName(), null, null, UUID.randomUUID().toString(), preTriggerModel);
        if (needPageEvent()) {
            LoginCookieManager.getInstance().setCookie(null, "__mfwapp_cpid", trigger.getPageIdentifier());
        }
        // initAble lets a subclass keep the SDK from initializing on its page.
        if (initAble() && !hasInited) {
            hasInited = SdkInitializer.init(needSyncWebCookie());
        }
    }

    public boolean needSyncWebCookie() {
        return true;
    }

    public boolean needDeviceEvent() {
        return true;
    }

    public boolean needPostPage() {
        return true;
    }

    public boolean initAble() {
        return true;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only the most recently attached BaseEventFragment is kept; an earlier one is
        // overwritten.
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseEventFragment) {
            baseFragment = (BaseEventFragment) fragment;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A restore means the activity was recreated, so the onCreate guess is dropped and
        // onResume derives pageIn from the AppState referrer instead. Exceptions thrown while
        // restoring are swallowed.
        pageIn = null;
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after attach is measured; the -1 sentinel blocks later ones.
        if (createTime == -1) {
            createTime = SystemClock.elapsedRealtime() - createAt;
        }
        if (needPageEvent()) {
            // The URI is refreshed here because getPageUri may change after onCreate.
            trigger.setPageUri(getPageUri());
        }
        startTime = System.currentTimeMillis();
        startRealTime = SystemClock.elapsedRealtime();
        PageEventReporter.onReturnForeground(this, startTime, needDeviceEvent());
        if (needPageEvent()) {
            LoginCookieManager.getInstance().setCookie(null, "__mfwapp_cpid", trigger.getPageIdentifier());
            AppState.getInstance().setCurrentPage(getPageUri(), getPageName(), trigger);
            DebugConfig.topPageUri = getPageUri();
            DebugConfig.topPageName = getPageName();
            DebugConfig.topReferUri = AppState.getInstance().getReferUri();
            DebugConfig.topReferName = AppState.getInstance().getReferName();
            if (trigger != null) {
                DebugConfig.topPrePageUri = trigger.getPreUri();
                DebugConfig.topPrePageName = trigger.getPrePageName();
            } else {
                DebugConfig.topPrePageUri = null;
                DebugConfig.topPrePageName = null;
            }
        }
        // Set only after a restore or a previous pause cleared pageIn. No referrer URI is read as
        // a return from background; any referrer means coming back from a child page.
        if (pageIn == null) {
            if (AppState.getInstance().getReferUri() == null) {
                pageIn = PageDirection.BACKGROUND;
            } else {
                pageIn = PageDirection.CHILD;
            }
        }
    }

    public boolean businessCheckPage() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // startRealTime is still 0 only if onResume never ran, and then no visit is reported.
        if (startRealTime > 0) {
            refer = AppState.getInstance().getReferUri();
            referName = AppState.getInstance().getReferName();
            // No finish or start call marked the exit, so the page is assumed to have gone to
            // background.
            if (pageOut == null) {
                pageOut = PageDirection.BACKGROUND;
            }
            // For example, a resume at 10000 ms and a pause at 13500 ms give 3500 ms.
            // elapsedRealtime is used so that wall-clock changes cannot skew it.
            long duration = SystemClock.elapsedRealtime() - startRealTime;
            if (needPageEvent()) {
                trigger.setPageUri(getPageUri());
                trigger.setPageName(getPageName());
            }
            if (DebugConfig.isDebug()) {
                Logger.debug("MfwTinkerApplication", "->onPageEnd  pageName=" + getPageName() + "  duration=" + duration + "  needPageEvent=" + needPageEvent() + " needPostPage= " + needPostPage());
            }
            if (needPostPage()) {
                PageEventReporter.trackPageLeave(this, needPageEvent(), trigger, preTriggerModel, refer, referName, pageIn, pageOut, duration, startTime, createTime, extraPageParamsMap);
            }
            createTime = 0;
        }
        // super.onPause ran first, so paused fragments have already read pageOut through
        // getPageOut. Clearing both here lets the next resume and exit set them fresh.
        pageIn = null;
        pageOut = null;
        if (needPageEvent()) {
            if (DebugConfig.isDebug()) {
                if (businessCheckPage()) {
                    testPageResource(mPageAttribute, mParamsMap, this.getClass().getName());
                }
            }
        }
        if (DebugConfig.isDebug()) {
            PageTimer.logPage(getPageName(), getPageUri());
        }
    }

    public abstract void testPageResource(RouteSpec routeSpec, Map<String, String> mPageParams, String className);

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reports. The timer started in attachBaseContext, and it is reset
        // after each report.
        if (hasFocus) {
            PageTimer.onWindowFocus();
            final long pageTimer = PageTimer.getElapsedTime();
            if (pageTimer > 0) {
                WindowFocusReporter.reportPageTimer(pageTimer, getPageName(), getPageUri());
            }
            PageTimer.reset();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Only the first exit cause is kept. Finishing the task root leaves the app, so it counts
        // as BACKGROUND; otherwise the user returns to the PARENT page.
        if (pageOut == null) {
            if (isTaskRoot()) {
                pageOut = PageDirection.BACKGROUND;
            } else {
                pageOut = PageDirection.PARENT;
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Launching another activity means leaving toward a CHILD page, unless an exit cause was
        // already set.
        if (pageOut == null) {
            pageOut = PageDirection.CHILD;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (pageOut == null) {
            pageOut = PageDirection.CHILD;
        }
    }

    public PageDirection getPageIn() {
        return pageIn;
    }

    public PageDirection getPageOut() {
        return pageOut;
    }

    public void addExtraPageParams(String key, String value) {
        // A null or empty key or value is ignored, and a repeated key replaces the earlier value.
        // The map is sent with every later visit report.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraPageParamsMap.put(key, value);
        }
    }

    public boolean needPageEvent() {
        return true;
    }

    public String getPageIdentifier() {
        return null == trigger ? null : trigger.getPageIdentifier();
    }
}
