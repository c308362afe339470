/*
 * Process-wide record of open activities, held as soft references in push order from oldest at
 * index 0 to newest at the end. pushToStack appends and then caps the list, the getters read the
 * top entry or the one below it, and the pop methods finish activities and remove their entries.
 * They do this for a single activity, from a given activity to the top, down to the nearest
 * instance of given classes, or for all at once. Entries whose activity was collected read as null
 * from the getters and are skipped by the other lookups and pops, so only popLimit removes them.
 * popAll, popChatStack and popFromStack hold the list's monitor while they work; the other methods
 * do not.
 */
package com.calterio.aichat.xm.common.base;

import android.app.Activity;

import com.calterio.aichat.eventsdk.core.BaseEventActivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class MfwActivityManager {
    public static final String TAG = "MfwActivityManager";

    /**
     * volatile so that the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile MfwActivityManager instance;
    private final List<SoftReference<Activity>> activitiesReferences;
    private static final int COUNT_LIMIT = 8;

    private MfwActivityManager() {
        activitiesReferences = new ArrayList<>();
    }

    public static MfwActivityManager getInstance() {
        if (instance == null) {
            synchronized (MfwActivityManager.class) {
                if (instance == null) {
                    instance = new MfwActivityManager();
                }
            }
        }
        return instance;
    }

    private void popLimit() {
        if (activitiesReferences.size() > COUNT_LIMIT) {
            // Index 1 is removed, not 0, so the oldest entry stays. For example, the ninth push
            // makes the size 9 > 8, and the second-oldest activity is finished if still alive and
            // then dropped. One entry goes per push, so the size never exceeds 8 after a push.
            SoftReference<Activity> reference = activitiesReferences.remove(1);
            if (reference != null && reference.get() != null && !reference.get().isFinishing()) {
                reference.get().finish();
            }
        }
    }

    public boolean exist(Class<?> targetCls) {
        for (SoftReference<Activity> reference : activitiesReferences) {
            // The class must match exactly; a subclass of targetCls does not count.
            if (reference != null && reference.get() != null && reference.get().getClass().equals(targetCls)) {
                return true;
            }
        }
        return false;
    }

    public List<SoftReference<Activity>> getActivitiesReferences() {
        // Returns the live list itself, so any change a caller makes alters the stack.
        return activitiesReferences;
    }

    public Activity getLastActivity() {
        int size = activitiesReferences.size();
        if (size > 1) {
            // Returns the entry just below the top, e.g. the second newest of three. It is null
            // with fewer than two entries or when that activity was collected.
            return activitiesReferences.get(size - 2).get();
        }
        return null;
    }

    public Activity getTopActivity() {
        int size = activitiesReferences.size();
        if (size > 0) {
            return activitiesReferences.get(size - 1).get();
        }
        return null;
    }

    public void popAll() {
        synchronized (activitiesReferences) {
            if (activitiesReferences.size() > 0) {
                Iterator<SoftReference<Activity>> iterator = activitiesReferences.iterator();
                SoftReference<Activity> element;
                while (iterator.hasNext()) {
                    element = iterator.next();
                    // Only live entries are finished and removed; collected ones stay in the list.
                    if (element != null && element.get() != null) {
                        if(!element.get().isFinishing()){
                            element.get().finish();
                        }
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void popChatStack(Activity act) {
        synchronized (activitiesReferences) {
            if (activitiesReferences.size() > 0) {
                List<SoftReference<Activity>> needPopList = new ArrayList<>();
                int poplLastIndex = activitiesReferences.size() - 1;
                // If act is not found, the start stays at the top index, so only the newest
                // activity is popped.
                int poplStartIndex = poplLastIndex;


                Iterator<SoftReference<Activity>> iterator = activitiesReferences.iterator();
                while (iterator.hasNext()) {
                    SoftReference<Activity> element = iterator.next();
                    if (element != null && element.get() != null
                            && element.get() == act) {
                        poplStartIndex = activitiesReferences.indexOf(element);
                        break;
                    }
                }
                // Collects act and everything pushed after it. For example, with [A, B, C, D] and
                // act B the start is 1, so B, C and D are finished and removed.
                for (int i = 0; i < activitiesReferences.size(); i++) {
                    if (i >= poplStartIndex && i <= poplLastIndex) {
                        needPopList.add(activitiesReferences.get(i));
                    }
                }


                Iterator<SoftReference<Activity>> iterator_pop = activitiesReferences.iterator();
                SoftReference<Activity> element;
                while (iterator_pop.hasNext()) {
                    element = iterator_pop.next();
                    // contains compares the reference objects, which matches here because
                    // needPopList holds the same instances taken from the list.
                    if (element != null && element.get() != null && needPopList.contains(element)) {
                        if(!element.get().isFinishing()){
                            element.get().finish();
                        }
                        iterator_pop.remove();
                    }
                }

            }
        }
    }

    public void popFromStack(Activity act, boolean autoFinish) {
        synchronized (activitiesReferences) {
            if (activitiesReferences.size() > 0) {
                Iterator<SoftReference<Activity>> iterator = activitiesReferences.iterator();
                while (iterator.hasNext()) {
                    SoftReference<Activity> element = iterator.next();
                    if (element != null && element.get() != null && element.get() == act) {
                        // With autoFinish false the entry is only removed, and the activity is not
                        // finished here.
                        if (autoFinish && !element.get().isFinishing()) {
                            element.get().finish();
                        }
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public void popSingle(Activity activity) {
        popFromStack(activity, true);
    }

    /**
     * 关闭到某个 Activity，不包括该 Activity
     * @return 查找是否存在该 Activity，用于判断是否行为了后退到 A 页面
     */
    public boolean popToClass(Class<?>... classes) {
        boolean classExist = false;
        // When none of the classes is present, the method returns false and leaves the stack as it
        // is.
        if (classes != null) {
            for (Class<?> aClass : classes) {
                if (exist(aClass)) {
                    classExist = true;
                    break;
                }
            }
        }
        if (!classExist) {
            return false;
        }
        if (activitiesReferences.size() > 0) {
            ListIterator<SoftReference<Activity>> iterator = activitiesReferences.listIterator();
            // move ListIterator to the end of list
            while(iterator.hasNext()) {
                iterator.next();
            }

            boolean breakLoop = false;
            // Walks down from the newest entry, finishing and removing each live activity until it
            // reaches one whose exact class is listed, which stays. For example, [A, B, C] with
            // A.class finishes C and then B and returns true.
            while(iterator.hasPrevious() && !breakLoop) {
                SoftReference<Activity> reference = iterator.previous();
                if (reference != null && reference.get() != null) {
                    breakLoop = false;
                    for (Class<?> targetCls : classes) {
                        if (reference.get().getClass().equals(targetCls)) {
                            breakLoop = true;
                            break;
                        }
                    }
                    if (!breakLoop) {
                        // finish() is called even if the activity is already finishing.
                        reference.get().finish();
                        iterator.remove();
                    }
                }
            }
        }
        return true;
    }

    public void pushToStack(BaseEventActivity activity) {
        // A null activity is ignored; every accepted push is followed by the size check in
        // popLimit.
        if (activity != null) {
            activitiesReferences.add(new SoftReference<>(activity));
            popLimit();
        }
    }
}
