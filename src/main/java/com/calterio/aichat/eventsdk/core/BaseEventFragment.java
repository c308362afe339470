/*
 * Tracks a fragment as its own analytics page, much as BaseEventActivity does, and also handles
 * tab-style visibility changes from setUserVisibleHint and onHiddenChanged. onAttach takes trigger
 * models from the arguments, or builds a new trigger. onFragmentStart pushes the trigger onto
 * ClickTriggerCache and updates GlobalParams, and onPageEnd reports the duration through
 * PageTracker.trackPageExit. onResume, setUserVisibleHint and onHiddenChanged start visits, while
 * onPause, setUserVisibleHint and onHiddenChanged end them. At pause, pageOut is copied from the
 * host BaseEventActivity, so an exit reason set by the activity's startActivity or finish carries
 * over to the fragment.
 */
package com.calterio.aichat.eventsdk.core;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import app.analytics.GlobalParams;
import app.analytics.PageTracker;

import app.config.ClickTriggerCache;

import app.route.RouteSpec;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseEventFragment extends Fragment {

    /**
     * tpos_id and tprm_id from the previous trigger, exposed live through getParamsMap.
     */
    protected HashMap<String, String> mParamsMap = new HashMap<>();
    /**
     * Taken from the "click_trigger_model_for_next_fragment" argument when present, otherwise
     * built in tryPopTrigger; it stays null when needPageEvent is false and no argument supplies
     * it.
     */
    public ClickTriggerModel trigger;
    public ClickTriggerModel preClickTriggerModel;

    protected PageDirection pageIn;
    protected PageDirection pageOut;

    /**
     * True between onResume and onPause, so onHiddenChanged starts or ends a visit only while the
     * fragment is resumed.
     */
    private boolean isResume = false;

    private long startTime;
    private long startRealTime;
    protected int hashCode;
    protected RouteSpec mPageAttribute;

    private long createTime = -1;
    private long createAt;

    /**
     * Host activity, set in onAttach only when it is a BaseEventActivity; when it is null, pause
     * falls back to a BACKGROUND exit.
     */
    BaseEventActivity activity;
    protected HashMap<String, String> extraPageParamsMap = new HashMap();

    public abstract String getPageName();

    public abstract String getPageUri();

    /**
     * Sends the exit event only if a start time has been recorded; refer and referName are read
     * from the cache at the moment of exit.
     */
    private void onPageEnd() {
        if (needPageEvent()) {
            if (startRealTime > 0) {
               long duration = SystemClock.elapsedRealtime() - startRealTime;
                String refer = ClickTriggerCache.getInstance().getPreviousKey();
                String referName = ClickTriggerCache.getInstance().getPreviousValue();
                if (trigger != null) {
                    trigger.setUri(getPageUri());
                }
                if (needPostPage()) {
                    PageTracker.trackPageExit(
                            activity,
                            needPageEvent(),
                            trigger,
                            preClickTriggerModel,
                            refer,
                            referName,
                            pageIn,
                            pageOut,
                            duration,
                            startTime,
                            createTime,
                            extraPageParamsMap);
                }
                createTime = 0;
            }
            // pageOut is cleared even when nothing was sent, so each exit must set it again.
            pageOut = null;
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs before the host is stored, so setting up the trigger depends only on the arguments.
        tryPopTrigger();
        if(context instanceof BaseEventActivity) {
            this.activity = (BaseEventActivity) context;
        }

        // -1 marks the time from attach to first resume as not yet measured.
        createTime = -1;
        createAt = SystemClock.elapsedRealtime();
    }

    private void tryPopTrigger() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("click_trigger_model")) {
                preClickTriggerModel = args.getParcelable("click_trigger_model");
            }
            // A trigger handed over by another fragment keeps its instance id but is renamed to
            // this page.
            if (args.containsKey("click_trigger_model_for_next_fragment")) {
                trigger = args.getParcelable("click_trigger_model_for_next_fragment");
            }
        }
        if (preClickTriggerModel != null) {
            if (!TextUtils.isEmpty(preClickTriggerModel.getPagePosition())) {
                mParamsMap.put("tpos_id", preClickTriggerModel.getPagePosition());
            }
            if (!TextUtils.isEmpty(preClickTriggerModel.getPageParams())) {
                mParamsMap.put("tprm_id", preClickTriggerModel.getPageParams());
            }
        }
        if (needPageEvent()) {
            if (trigger != null) {
                trigger.setPage(this.getPageName());
                trigger.setUri(getPageUri());
            } else {
                // New trigger with a random instance id, linked to preClickTriggerModel as its
                // source.
                trigger = new ClickTriggerModel(getPageName(), getPageUri(), getPageName(), null, null, UUID.randomUUID().toString(), preClickTriggerModel);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hashCode = hashCode();
        // Same rule as the activity: an empty cache makes this a BACKGROUND entry, otherwise
        // PARENT.
        if (ClickTriggerCache.getInstance().isEmpty()) {
            pageIn = PageDirection.BACKGROUND;
        } else {
            pageIn = PageDirection.PARENT;
        }
    }

    private void updateTopPageInfo() {
        GlobalParams.sessionKey =getPageUri();
        GlobalParams.appSecret=getPageName();
        GlobalParams.referrer =ClickTriggerCache.getInstance().getPreviousKey();
        GlobalParams.pushToken =ClickTriggerCache.getInstance().getPreviousValue();
        // Unlike the activity, accountId and regionCode come from the previous trigger's URI and
        // page rather than from this trigger's source.
        if (preClickTriggerModel!= null) {
            GlobalParams.accountId = preClickTriggerModel.getUri();
            GlobalParams.regionCode = preClickTriggerModel.getPage();
        }else {
            GlobalParams.accountId = null;
            GlobalParams.regionCode = null;
        }
    }
    /**
     * Does nothing when needPageEvent is false; otherwise records the start times and pushes this
     * trigger so it becomes the cache's latest entry.
     */
    private void onFragmentStart() {
        if (needPageEvent()) {
            startTime = System.currentTimeMillis();
            startRealTime = SystemClock.elapsedRealtime();
            ClickTriggerCache.getInstance().push(getPageUri(), getPageName(), trigger);
                updateTopPageInfo();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (createTime == -1) {
            // Attached at 2000 ms and first resumed at 2300 ms gives 300; onPageEnd later sets it
            // to 0.
            createTime = SystemClock.elapsedRealtime() - createAt;
        }

        isResume = true;
        // A fragment that is hidden or is not the page the user sees waits for setUserVisibleHint
        // or onHiddenChanged to start its visit.
        if (getUserVisibleHint() && isAdded() && !isHidden()) {
            onFragmentStart();
        }
        // Same derivation as the activity: no previous cache key means BACKGROUND, otherwise
        // CHILD.
        if (pageIn == null) {
            if (ClickTriggerCache.getInstance().getPreviousKey() == null) {
                pageIn = PageDirection.BACKGROUND;
            } else {
                pageIn = PageDirection.CHILD;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Read before super updates the hint, so passing the current value again changes nothing.
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, onResume does the start instead; while hidden, onHiddenChanged does.
        if (isResumed() && !isHidden() && changed) {
            if (getUserVisibleHint()) {
                // Tab switches use TAB in both directions; the opposite direction is cleared
                // afterwards so that it is set fresh next time.
                pageIn = PageDirection.TAB;
                onFragmentStart();
                pageOut = null;
            } else {
                pageOut = PageDirection.TAB;
                onPageEnd();
                pageIn = null;
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding counts as a TAB exit and showing as a TAB entry, and both are reported only while
        // the fragment is resumed.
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

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        if (activity != null) {
            // Takes the host's exit reason, for example CHILD after the activity called
            // startActivity; BACKGROUND is used when none is set.
            pageOut = activity.getPageOut();
        }
        if (pageOut == null) {
            pageOut = PageDirection.BACKGROUND;
        }

        // Ends the visit only when the fragment is both marked visible to the user and actually
        // visible.
        if (getUserVisibleHint() && isVisible()) {
            onPageEnd();
        }

        pageIn = null;
    }

    public boolean needPageEvent() {
        return true;
    }

    public boolean needPostPage() {
        return true;
    }

    /**
     * Empty keys or values are ignored; entries are sent with every later exit event.
     */
    public void addExtraPageParams(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extraPageParamsMap.put(key, value);
    }


    public String getPageIdentifier() {
        return trigger == null ? null : trigger.getPageInstanceId();
    }

    public HashMap<String, String> getParamsMap() {
        return mParamsMap;
    }

    /**
     * Asks the trigger to reset its page instance id, which is what getPageIdentifier reports; it
     * has no effect while trigger is null.
     */
    public void updatePageIdentifier() {
        if (trigger != null) {
            trigger.resetPageInstanceId();
        }
    }
}
