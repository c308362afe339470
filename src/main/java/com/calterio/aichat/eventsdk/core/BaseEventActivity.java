/*
 * Tracks each activity as an analytics page. onCreate builds a ClickTriggerModel for the page and
 * links it to the trigger passed in the launching Intent. onResume pushes that trigger onto
 * ClickTriggerCache and copies the current and previous page into GlobalParams. onPause reports
 * the visit's duration through PageTracker.trackFragmentExit. pageIn and pageOut record how the
 * visit began and ended: startActivity, startActivityForResult and finish set pageOut before
 * onPause reads it, and onPause clears both for the next visit. Subclasses supply the page name
 * and URI and can turn steps off through the need and initAble hooks.
 */
package com.calterio.aichat.eventsdk.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel;

import app.analytics.EventSdk;
import app.analytics.GlobalParams;
import app.analytics.PageTracker;

import app.config.ClickTriggerCache;

import java.util.HashMap;
import java.util.UUID;

public abstract class BaseEventActivity extends AppCompatActivity {

    /**
     * Previous page key and name from ClickTriggerCache, captured at each pause and sent with the
     * exit event.
     */
    protected String refer;
    protected String referName;
    /**
     * Trigger for this page, built in onCreate and pushed to ClickTriggerCache on each resume.
     */
    public ClickTriggerModel trigger;
    /**
     * Trigger of the launching page, read from the Intent extra "click_trigger_model"; it stays
     * null when the extra is absent.
     */
    public ClickTriggerModel preTriggerModel;
    /**
     * Holds tpos_id and tprm_id, copied from preTriggerModel only when those values are non-empty.
     */
    protected HashMap<String, String> mParamsMap = new HashMap();
    /**
     * Sent with every exit event and never cleared here, so keys added once appear in all later
     * visits of this instance.
     */
    protected HashMap<String, String> extraPageParamsMap = new HashMap();
    public BaseEventFragment baseFragment;

    /**
     * How the current visit was entered and left; fragments of this activity read pageOut during
     * their own pause.
     */
    private PageDirection pageIn;
    private PageDirection pageOut;
    /**
     * Shared by all tracked activities: EventSdk.startTracking is called from each onCreate until
     * one call returns true.
     */
    private static boolean hasInited;
    private long startTime;
    private long startRealTime;

    /**
     * -1 means the time from attach to first resume has not been measured yet; createAt holds the
     * elapsedRealtime at attachBaseContext.
     */
    private long createTime = -1;
    private long createAt;

    public abstract String getPageName();

    public abstract String getPageUri();

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only BaseEventFragment instances are kept, and a later one replaces an earlier one.
        if(fragment instanceof BaseEventFragment) {
            this.baseFragment = (BaseEventFragment) fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty cache means no tracked page came before this one, so the entry counts as
        // BACKGROUND.
        if (ClickTriggerCache.getInstance().isEmpty()) {
            pageIn = PageDirection.BACKGROUND;
        } else {
            pageIn = PageDirection.PARENT;
        }

        if (getIntent().hasExtra("click_trigger_model")) {
            preTriggerModel = getIntent().getParcelableExtra("click_trigger_model");
        }
        if (preTriggerModel != null) {
            if (!TextUtils.isEmpty(preTriggerModel.getPagePosition())) {
                mParamsMap.put("tpos_id", preTriggerModel.getPagePosition());
            }
            if (!TextUtils.isEmpty(preTriggerModel.getPageParams())) {
                mParamsMap.put("tprm_id", preTriggerModel.getPageParams());
            }
        }
        // Each creation gets a fresh random page instance id, and preTriggerModel is linked as the
        // source of this page's trigger.
        trigger = new ClickTriggerModel(getPageName(), getPageUri(), getPageName(), null, null, UUID.randomUUID().toString(), preTriggerModel);
        if (initAble()&& !hasInited) {
            hasInited =  EventSdk.startTracking();
        }
    }
    @CallSuper
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Only the first exit reason of a visit is kept: calling startActivity and then finish
        // leaves pageOut as CHILD.
        if (pageOut == null) {
            pageOut = PageDirection.CHILD;
        }
    }

    @CallSuper
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        if (pageOut == null) {
            pageOut = PageDirection.CHILD;
        }
    }

    @CallSuper
    @Override
    public void finish() {
        super.finish();
        if (pageOut == null) {
            // Finishing the task root leaves the app, so the exit is BACKGROUND; otherwise the
            // user returns to the activity below, which is PARENT.
            if (isTaskRoot()) {
                pageOut = PageDirection.BACKGROUND;
            } else {
                pageOut = PageDirection.PARENT;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Clearing pageIn makes onResume work out the direction from the cache; exceptions thrown
        // while restoring state are swallowed.
        pageIn = null;
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        createTime = -1;
        createAt = SystemClock.elapsedRealtime();
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Measured once: attached at 1000 ms and first resumed at 1350 ms gives 350; onPause then
        // sets it to 0, so later visits report 0.
        if (createTime == -1) {
            createTime = SystemClock.elapsedRealtime() - createAt;
        }

        if (needPageEvent()) {
            trigger.setUri(getPageUri());
        }

        startTime = System.currentTimeMillis();
        // The wall-clock start goes into the event, while elapsedRealtime, which ignores clock
        // changes, is used for the duration.
        startRealTime = SystemClock.elapsedRealtime();


        PageTracker.beginPage(this, startTime, needDeviceEvent());
        if (needPageEvent()) {
            // Makes this page the latest cache entry; the cache's previous key and value are then
            // copied into GlobalParams together with the trigger's source URI and page.
            ClickTriggerCache.getInstance().push(getPageUri(), getPageName(), trigger);
            GlobalParams.sessionKey =getPageUri();
            GlobalParams.appSecret=getPageName();
            GlobalParams.referrer =ClickTriggerCache.getInstance().getPreviousKey();
            GlobalParams.pushToken =ClickTriggerCache.getInstance().getPreviousValue();
            if (trigger!= null) {
                GlobalParams.accountId = trigger.getSourceUri();
                GlobalParams.regionCode = trigger.getSourcePage();
            }else {
                GlobalParams.accountId = null;
                GlobalParams.regionCode = null;
            }
        }


        // pageIn is null after a restore or after an earlier pause; with no previous page in the
        // cache the entry is BACKGROUND, otherwise CHILD.
        if (pageIn == null) {
            if (ClickTriggerCache.getInstance().getPreviousKey() == null) {
                pageIn = PageDirection.BACKGROUND;
            } else {
                pageIn = PageDirection.CHILD;
            }
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        // Skips reporting when no resume has recorded a start time.
        if (startRealTime > 0) {
            refer = ClickTriggerCache.getInstance().getPreviousKey();
            referName = ClickTriggerCache.getInstance().getPreviousValue();
            // No navigation call set an exit reason, so the user left the app.
            if (pageOut == null) {
                pageOut = PageDirection.BACKGROUND;
            }

            // Resumed at elapsedRealtime 5000 and paused at 12000 gives a visit of 7000 ms.
            long duration = SystemClock.elapsedRealtime() - startRealTime;

            if(needPageEvent()){
                trigger.setUri(this.getPageUri());
                trigger.setPage(this.getPageName());
            }

            if (needPostPage()) {
                PageTracker.trackFragmentExit(
                        this,
                        needPageEvent(),
                        this.trigger,
                        this.preTriggerModel,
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
        // Both are reset so the next visit records fresh directions.
        pageIn = null;
        pageOut = null;
    }

    /**
     * Subclass hooks: needPageEvent false skips the trigger updates, the cache push and the
     * GlobalParams update; needPostPage false skips the exit event; needDeviceEvent is passed to
     * beginPage; initAble false never starts the SDK.
     */
    public boolean needPageEvent() {
        return true;
    }

    public boolean needPostPage() {
        return true;
    }

    public boolean needDeviceEvent() {
        return true;
    }

    public boolean initAble() {
        return true;
    }


    public PageDirection getPageIn() {
        return pageIn;
    }

    public PageDirection getPageOut() {
        return pageOut;
    }

    /**
     * Empty keys or values are ignored; an existing key is overwritten.
     */
    public void addExtraPageParams(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        extraPageParamsMap.put(key, value);
    }

    /**
     * Instance id of this page's trigger, or null before onCreate.
     */
    public String getPageIdentifier() {
        return trigger == null ? null : trigger.getPageInstanceId();
    }
}
