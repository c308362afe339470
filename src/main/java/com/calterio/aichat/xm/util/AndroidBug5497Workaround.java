/*
 * Shrinks an activity's content child so that it ends at the top of the soft keyboard, and
 * restores it when the keyboard hides. assistActivity creates an instance that registers a global
 * layout listener on that child, and the listener keeps the instance alive. On the first layout
 * the listener records the child's height, and on every layout it compares the visible height with
 * the last one seen before resizing.
 */
package com.calterio.aichat.xm.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 用来解决Activity的软键盘顶起内容的问题
 *
 */
public class AndroidBug5497Workaround {
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    // 记录根视图的高度
    private int contentHeight;//这是contentview的高度  contentview是framelayout,和布局根节点同高
    private boolean isfirst = true;
    private Activity activity;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always runs the resize check.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;


    private AndroidBug5497Workaround(Activity activity) {
        //获取Activity的根视图
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    //获取当前根视图在屏幕上显示的大小
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        // The cast holds because the child's parent is the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
                .getLayoutParams();
    }

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();//计算视图可视高度
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeight = mChildOfContent.getRootView().getHeight();//获取应用的整个屏幕高度
            int heightDifference = (usableHeight - usableHeightNow);//用整个屏幕的高度减去视图可视化的高度
            // A hidden part larger than a quarter of the root height counts as a keyboard: with a
            // 2000 px root and a visible bottom at 1200, the difference is 800, which is more than
            // 500, so the height becomes 1200.
            if (heightDifference > (usableHeight / 4)) {
                //键盘弹出事件，整个View的大小变为view变化前的大小减去键盘的高度
                //如果有虚拟按键的话，整个View的大小需要减去键盘和虚拟按键的高度和
                frameLayoutParams.height = usableHeight - heightDifference;
            } else {
                // 键盘收起事件，整个View的大小改回原始传入的高度
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();//重新设置根视图的布局
            usableHeightPrevious = usableHeightNow;//更新可显示区域高度
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();//具体的位置信息
        // 整体的可视化位置
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int videoTop = r.top;
        Rect rect = new Rect();
        // 根视图的可视化位置，从状态栏始，到键盘的顶部结束
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        // Adding the window frame's top back to the child's frame height gives the distance from
        // the screen top to the visible bottom, status bar included, which matches how the root
        // height is measured.
        return rect.bottom - rect.top + videoTop;
    }
}
