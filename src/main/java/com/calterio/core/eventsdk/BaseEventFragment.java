/*
 * Tracks a fragment as its own page, in parallel with its host activity. onAttach reads the
 * triggers passed in the arguments and builds or renames this page's trigger. A visit starts
 * through onFragmentStart and ends through onPageEnd, which reports it. Both are driven by three
 * signals: resume and pause, the user-visible hint as used by pagers, and hide and show. Each
 * signal sets pageIn or pageOut to the matching direction, TAB for the last two. When leaving, the
 * exit direction is taken from the host activity's getPageOut, so the host must be a
 * BaseEventActivity.
 */
package com.calterio.core.eventsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.login.LoginCookieManager;
import app.route.RouteSpec;
import pagestate.AppState;
import log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseEventFragment extends Fragment {
    public ClickTriggerModel trigger;
    public ClickTriggerModel preClickTriggerModel;
    protected RouteSpec mPageAttribute;
    protected HashMap<String, String> mParamsMap = new HashMap<>();
    protected HashMap<String, String> extraPageParamsMap = new HashMap<>();
    /**
     * Identity hash, captured in onCreate.
     */
    protected int hashCode;
    protected PageDirection pageIn;
    protected PageDirection pageOut;
    /**
     * Host activity, used to read its exit direction and passed as the context for the visit
     * report.
     */
    BaseEventActivity activity;

    /**
     * Tracks whether the fragment is between onResume and onPause. onHiddenChanged uses it so that
     * hiding or showing a paused fragment does not start or end a visit.
     */
    private boolean isResume = false;

    private long startTime;
    private long startRealTime;
    /**
     * Same sentinel scheme as in the activity: -1 means not measured, it is then set once on the
     * first resume, and it is zeroed after the first report.
     */
    private long createTime = -1;
    private long createAt;


    public abstract String getPageName();

    public abstract String getPageUri();

    public HashMap<String, String> getParamsMap() {
        return mParamsMap;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Triggers are read before the host cast, so the arguments decide the trigger even if the
        // cast then throws ClassCastException for a host that is not a BaseEventActivity.
        tryPopTrigger();
        activity = (BaseEventActivity) context;
        createTime = -1;
        createAt=SystemClock.elapsedRealtime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the activity, the fragment has no restore hook that clears pageIn; onPause clears
        // it instead.
        hashCode = this.hashCode();
        if (AppState.getInstance().isFromBackground()) {
            pageIn = PageDirection.BACKGROUND;
        } else {
            pageIn = PageDirection.PARENT;
        }
    }

    private void tryPopTrigger() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("click_trigger_model")) {
                // The previous page's trigger is the parent of this page's chain.
                preClickTriggerModel = args.getParcelable("click_trigger_model");
            }
            if (args.containsKey("click_trigger_model_for_next_fragment")) {
                // A trigger prepared for this fragment is reused and renamed below instead of a
                // new one being built.
                trigger = args.getParcelable("click_trigger_model_for_next_fragment");
            }
        }

        if (preClickTriggerModel != null) {
            if (!TextUtils.isEmpty(preClickTriggerModel.getTposId())) {
                mParamsMap.put("tpos_id", preClickTriggerModel.getTposId());
            }
            if (!TextUtils.isEmpty(preClickTriggerModel.getTprmId())) {
                mParamsMap.put("tprm_id", preClickTriggerModel.getTprmId());
            }
        }
        if (needPageEvent()) {
            // A reused trigger keeps its id, level and identifier but takes this page's name.
            // setPageName also rewrites the last segment of its path.
            if (trigger != null) {
                trigger.setPageName(getPageName());
                trigger.setPageUri(getPageUri());
            } else {
                trigger = new ClickTriggerModel(getPageName(), getPageUri(), getPageName(), null, null, UUID.randomUUID().toString(), preClickTriggerModel);
            }
            LoginCookieManager.getInstance().setCookie(null, "__mfwapp_cpid", trigger.getPageIdentifier());
            if (DebugConfig.isDebug()) {
                Logger.debug("MfwTinkerApplication", this.getClass().getName() + "->tryPopTrigger new  trigger.setPageName=" + getPageName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (createTime == -1) {
            createTime = SystemClock.elapsedRealtime() - createAt;
        }
        isResume = true;
        // A visit starts only if the fragment is shown to the user. A fragment that is hidden or
        // not yet user-visible waits for onHiddenChanged or setUserVisibleHint.
        if (getUserVisibleHint() && isAdded() && !isHidden()) {
            onFragmentStart();
        }
        // pageIn is null here after a previous pause. No referrer is read as a return from
        // background; otherwise the user came back from a child page.
        if (pageIn == null) {
            if (AppState.getInstance().getReferUri() == null) {
                pageIn = PageDirection.BACKGROUND;
            } else {
                pageIn = PageDirection.CHILD;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        if (activity != null) {
            // Read while the host is still inside its own onPause, before it clears pageOut. That
            // carries a finish or start-activity exit over to this fragment.
            pageOut = activity.getPageOut();
        }
        if (pageOut == null) {
            pageOut = PageDirection.BACKGROUND;
        }
        // A visit is reported only if the fragment was visible, which matches the visibility
        // condition checked at start.
        if (getUserVisibleHint() && isVisible()) {
            onPageEnd();
        }
        pageIn = null;
    }

    private void onFragmentStart() {
        if (needPageEvent()) {
            LoginCookieManager.getInstance().setCookie(null, "__mfwapp_cpid", trigger.getPageIdentifier());
            // The visit is timed from this point, but only when page events are enabled. Otherwise
            // startRealTime stays 0 and onPageEnd reports nothing.
            startTime = System.currentTimeMillis();
            startRealTime = SystemClock.elapsedRealtime();
            AppState.getInstance().setCurrentPage(getPageUri(), getPageName(), trigger);
            updateTopPageInfo();
            if (DebugConfig.isDebug()) {
                Logger.debug("MfwTinkerApplication", "->onPageEnd  pageName=" + getPageName() + "  needPageEvent=" + needPageEvent() + " needPostPage= " + needPostPage());
            }
        }
    }

    private void onPageEnd() {
        if (needPageEvent()) {
            // startRealTime is 0 until onFragmentStart has run with page events enabled.
            if (startRealTime > 0) {
                long duration = SystemClock.elapsedRealtime() - startRealTime;
                String refer = AppState.getInstance().getReferUri();
                String referName = AppState.getInstance().getReferName();
                if (trigger != null) {
                    trigger.setPageUri(getPageUri());
                }
                if (DebugConfig.isDebug()) {
                    Logger.debug("MfwTinkerApplication", "->onPageEnd  pageName=" + getPageName() + "  duration=" + duration + "  needPageEvent=" + needPageEvent() + " needPostPage= " + needPostPage());
                }
                if (needPostPage()) {
                    PageEventReporter.trackPageVisit(activity, needPageEvent(), trigger, preClickTriggerModel, refer, referName, pageIn, pageOut, duration, startTime, createTime, extraPageParamsMap);
                }
                // Later visits of the same instance report a create time of 0.
                createTime = 0;
            }
            pageOut = null;
        }
        if (needPageEvent()) {
            if (DebugConfig.isDebug()) {
                if (businessCheckPage()) {
                    testPageResource(mPageAttribute, mParamsMap, this.getClass().getName());
                }
            }
        }
    }

    public abstract void testPageResource(RouteSpec routeSpec, Map<String, String> mPageParams, String className);

    public boolean businessCheckPage() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint, so isChange compares the old value with the new
        // one.
        boolean isChange = (isVisibleToUser != getUserVisibleHint());
        super.setUserVisibleHint(isVisibleToUser);

        // Ignored while paused or hidden; resume and the hide signal handle those cases.
        if (isResumed() && !isHidden()) {
            if (isChange) {
                if (getUserVisibleHint()) {
                    // Turning visible in a pager counts as a TAB entry. pageOut is cleared so the
                    // next exit is set anew.
                    pageIn = PageDirection.TAB;
                    onFragmentStart();
                    pageOut = null;
                } else {
                    // pageOut is set before onPageEnd so the report carries TAB. onPageEnd clears
                    // pageOut again afterwards.
                    pageOut = PageDirection.TAB;
                    onPageEnd();
                    pageIn = null;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the visit with a TAB exit and showing starts one with a TAB entry, but only
        // while resumed. The directions are updated either way.
        if (hidden) {
            pageOut = PageDirection.TAB;
            if (isResume) {
                onPageEnd();
            }
            pageIn = null;
        } else {
            pageIn = PageDirection.TAB;
            if (isResume) {
                onFragmentStart();
            }
            pageOut = null;
        }

    }

    private void updateTopPageInfo() {
        DebugConfig.topPageUri = getPageUri();
        DebugConfig.topPageName = getPageName();
        DebugConfig.topReferUri = AppState.getInstance().getReferUri();
        DebugConfig.topReferName = AppState.getInstance().getReferName();
        // This uses the previous page's own name and URI, while the activity reads the pre-page
        // fields stored in its own trigger.
        if (preClickTriggerModel != null) {
            DebugConfig.topPrePageUri = preClickTriggerModel.getPageUri();
            DebugConfig.topPrePageName = preClickTriggerModel.getPageName();
        } else {
            DebugConfig.topPrePageUri = null;
            DebugConfig.topPrePageName = null;
        }
    }

    public void updatePageIdentifier() {
        // The next onFragmentStart publishes the new identifier as the cookie and reports it.
        if (null != trigger) {
            trigger.refreshPageIdentifier();
        }
    }

    public String getPageIdentifier() {
        return null == trigger ? null : trigger.getPageIdentifier();
    }

    public void addExtraPageParams(String key, String value) {
        // A null or empty key or value is ignored, and a repeated key replaces the earlier value.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraPageParamsMap.put(key, value);
        }
    }

    public boolean needPageEvent() {
        return true;
    }

    public boolean needPostPage() {
        return true;
    }
}
