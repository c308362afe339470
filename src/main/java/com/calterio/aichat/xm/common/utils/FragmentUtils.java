/*
 * Wraps FragmentManager transactions that add, show, hide, remove or swap a fragment, each
 * committed at once with commitNowAllowingStateLoss. Most methods return early when the fragment
 * is null or the manager is destroyed. They then queue only the operations that the fragment's
 * current added and hidden state calls for, so a repeated call does not add the same fragment
 * twice. Only addAndHideFragment and hideFragment catch IllegalStateException from the commit.
 * isActive and isNotActive report whether a fragment is attached to an activity that is still
 * running and not finishing.
 */
package com.calterio.aichat.xm.common.utils;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * fragment工具类
 */
public class FragmentUtils {

    /**
     * 新增并隐藏fragment，已经添加或者已经隐藏就不处理
     *
     * @param containerId 容器id
     * @param tag         fragment对应的tag
     */
    public static void addAndHideFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment, @IdRes int containerId, String tag) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The add and the hide go into one transaction, so a newly added fragment becomes attached
        // already hidden.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        }
        if (!fragment.isHidden()) {
            transaction.hide(fragment);
        }
        // If the fragment was already added and hidden, the transaction is empty. An
        // IllegalStateException from the commit is printed and ignored.
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 新增或者显示
     */
    public static void addOrShowFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment, @IdRes int containerId, String tag) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // An added fragment that is already visible leaves the transaction empty. Unlike the hide
        // helpers, this commit does not catch IllegalStateException.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        } else if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    public static void hideFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // The hide is queued only for a fragment that is added and visible; otherwise the commit
        // carries nothing.
        if (fragment.isAdded() && !fragment.isHidden()) {
            transaction.hide(fragment);
        }
        try {
            transaction.commitNowAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static boolean isActive(Fragment fragment) {
        // Checks run in order: not null, has a context, not detached, added, has an activity, and
        // that activity is not finishing. The first check that fails returns false.
        if (fragment == null) {
            return false;
        }
        if (fragment.getContext() == null) {
            return false;
        }
        if (fragment.isDetached()) {
            return false;
        }
        if (!fragment.isAdded()) {
            return false;
        }
        if (fragment.getActivity() == null) {
            return false;
        }
        if (fragment.getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    public static boolean isNotActive(Fragment fragment) {
        return !isActive(fragment);
    }

    public static void removeFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // A fragment that was never added leaves nothing to remove, and the commit is empty.
        if (fragment.isAdded()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    public static void replaceFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment_, @NonNull Fragment fragment, @IdRes int containerId) {
        // Only the manager is checked here; fragment is read without a null check, so it must not
        // be null.
        if (manager.isDestroyed()) {
            return;
        }

        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragment.isAdded()) {
            // When fragment is new, an added fragment_ is removed whether or not it is hidden, and
            // fragment is then added without a tag.
            if (fragment_ != null && fragment_.isAdded()) {
                transaction.remove(fragment_);
            }
            transaction.add(containerId, fragment);
        } else {
            // When fragment is already added, fragment_ is removed only if it is visible, so a
            // hidden fragment_ stays in place. fragment is then shown if it was hidden.
            if (fragment_ != null && fragment_.isAdded() && !fragment_.isHidden()) {
                transaction.remove(fragment_);
            }
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    public static void showFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Only an added, hidden fragment is shown; a fragment that was never added is not added
        // here.
        if (fragment.isAdded() && fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 新增或者显示
     */
    public static void addOrShowFragment(@NonNull FragmentManager manager, @Nullable Fragment fragment, @IdRes int containerId) {
        if (fragment == null || manager.isDestroyed()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Same steps as the tagged overload, except that the fragment is added with no tag, so
        // findFragmentByTag cannot locate it later.
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        } else if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
    }

}
