/*
 * Shows app-wide toast messages through one shared instance that owns a CompatToast, an inflated
 * custom layout with a text view and left and top icon views, and the last text, icon, alignment,
 * gravity and offsets shown. Each show call ends in showMessageInternal, which cancels the toast
 * and recreates it around the same view, compares the new request with the stored one, and saves
 * the new request. It then either refreshes and shows at once or posts the instance as a Runnable
 * on the main-looper handler to run 150 ms later. Before a show, hookToast uses reflection to wrap
 * the toast's internal handler so that exceptions raised while it handles messages are caught.
 */
package com.calterio.base.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import app.toast.CompatToast;
import app.util.DimenUtils;

import appcontext.AppContextHolder;

import com.calterio.arsenal.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

/**
 * 自定义toast类
 *
 */
public final class MfwToast implements Runnable {
    /**
     * Last text shown; it starts empty so the equals comparison in showMessageInternal has a
     * non-null receiver on the first call.
     */
    public CharSequence message = "";
    public Toast toast;
    public TextView messageView;
    public ImageView leftIconView;
    public ImageView topIconView;
    public View view;
    public Context context;
    /**
     * Last icon alignment; -1 selects the text-only layout in updateIconLayout.
     */
    public int iconAlignment = -1;
    public Drawable icon;
    public int gravity;
    public int xOffset;
    public int yOffset;
    /**
     * Shared instance created lazily by getToast; the static methods dereference it directly, so
     * it must exist before initToast, resetToast or showMessageInternal run.
     */
    public static MfwToast instance;
    /**
     * Reflected Toast.mTN field and its mHandler field, looked up once and reused for every toast
     * passed to hookToast.
     */
    public static Field tnField;
    public static Field handlerField;
    /**
     * Main-looper handler used for deferred shows; cancelToast removes every callback and message
     * on it, which drops a pending deferred show.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null context leaves the field null; getToast passes the context from AppContextHolder.
     */
    public MfwToast(final Context context) {
        if (context != null) this.context = context;
    }

    /**
     * Builds the toast and view for an instance that must already exist; getToast calls it only
     * after creating one. The toast's default gravity and x offset are saved before any message is
     * shown, so later position comparisons start from the toast's own values.
     */
    public static void initToast() {
        instance.toast = new CompatToast(instance.context);
        instance.toast.setDuration(Toast.LENGTH_SHORT);
        instance.saveToastPosition();
        // Inflated with no parent, so the root view can later be handed to each new toast through
        // setView.
        instance.view = LayoutInflater.from(AppContextHolder.get()).inflate(R.layout.custom_toast_layout, null);
        instance.messageView = instance.view.findViewById(R.id.messageTv);
        instance.leftIconView = instance.view.findViewById(R.id.iconLeft);
        instance.topIconView = instance.view.findViewById(R.id.iconTop);
        instance.toast.setView(instance.view);
    }

    /**
     * Works before any toast exists: the null checks skip cancel, but the handler queue is still
     * cleared.
     */
    public static void cancelToast() {
        if (null != instance && null != instance.toast) {
            instance.toast.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Lazily creates the instance and its toast, and returns the same toast object until
     * resetToast replaces it.
     */
    public static Toast getToast() {
        if (instance == null) instance = new MfwToast(AppContextHolder.get());
        if (instance.toast == null) initToast();
        return instance.toast;
    }

    /**
     * Set only after both reflected fields resolve, so a failed lookup is retried on the next
     * call.
     */
    public static boolean hookInstalled = false;

    public static void hookToast(Toast toast) {
        if (toast == null) {
            return;
        }
        // Any reflection failure, such as a missing field, is caught and the toast keeps its own
        // handler.
        try {
            if (!hookInstalled) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                hookInstalled = true;
            }
            Object tn = tnField.get(toast);
            Handler preHandler = (Handler) handlerField.get(tn);
            // The wrapper keeps the previous handler as its delegate, so the toast's normal
            // message handling still runs.
            handlerField.set(tn, new ToastHandler(preHandler));
        } catch (Throwable throwable) {
            new StringBuilder().append("Hook toast exception=").append(throwable);
        }
    }

    /**
     * Created through Handler's no-argument constructor, so it uses the looper of the thread that
     * calls hookToast.
     */
    public static class ToastHandler extends Handler {
        public Handler delegate;

        public ToastHandler(Handler handler) {
            delegate = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // super.dispatchMessage ends in handleMessage, which forwards to the original
                // handler, so an exception from the original handling is caught here and not
                // rethrown.
                super.dispatchMessage(msg);
            } catch (Throwable e) {
                new StringBuilder("Catch system toast exception:").append(e);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (delegate != null) {
                delegate.handleMessage(msg);
            }
        }
    }

    /**
     * 内部使用 重置toast为初始化状态
     */
    public static void resetToast() {
        // Cancels the current toast and any pending deferred show, then makes a new toast that
        // reuses the same inflated view; duration, gravity and text are applied afterwards by
        // showMessageInternal and refreshToast.
        cancelToast();
        instance.toast = new CompatToast(instance.context);
        instance.toast.setView(instance.view);
    }

    /**
     * 显示toast
     */
    public static void showToast() {
        hookToast(getToast());
        getToast().show();
    }

    /**
     * @param message the message
     */
    public static void showMessage(CharSequence message) {
        showMessage(message, Toast.LENGTH_SHORT);
    }

    /**
     * @param message text
     * @param duration see the value of Toast class
     */
    public static void showMessage(CharSequence message, int duration) {
        // Null or empty text shows nothing.
        if (TextUtils.isEmpty(message)) return;
        getToast();
        showMessageWithGravity(message, Gravity.CENTER, 0, 0, duration);
    }

    /**
     * @param message  text
     * @param duration see the value of Toast class
     * @param icon     图标
     */
    public static void showMessageWithIcon(CharSequence message, @IconAlignment int iconAlignment, Drawable icon, int duration) {
        // Skipped only when there is neither text nor icon, so an icon alone can be shown with
        // empty text.
        if (TextUtils.isEmpty(message) && null == icon) return;
        getToast();
        showMessageInternal(message, iconAlignment, icon, Gravity.CENTER, 0, 0, duration);
    }

    /**
     * show message with dp offset
     *
     * @param message text
     * @param gravity gravity integer
     * @param x       horizontal offset
     * @param y       vertical offset
     */
    public static void showMessageWithOffset(CharSequence message, int gravity, int x, int y) {
        showMessageWithDpOffset(message, gravity, x, y, Toast.LENGTH_SHORT);
    }

    public static void showMessageWithDpOffset(CharSequence message, int gravity, int x, int y, int duration) {
        if (TextUtils.isEmpty(message)) return;
        getToast();
        // Offsets are converted from dp to pixels with the display density and rounded; for
        // example x = 8 at density 2.0 gives 16 px.
        showMessageWithGravity(message, gravity, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, x, instance.context.getResources().getDisplayMetrics())), Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, y, instance.context.getResources().getDisplayMetrics())), duration);
    }

    /**
     * show message by specified gravity
     *
     * @param message text
     * @param gravity gravity value
     */
    public static void showMessageWithGravity(CharSequence message, int gravity, int xOffset, int yOffset, int duration) {
        // An alignment of -1 and a null icon select the text-only layout.
        showMessageInternal(message, -1, null, gravity, xOffset, yOffset, duration);
    }

    /**
     * show message by specified gravity
     *
     * @param message text
     * @param gravity gravity value
     */
    public static void showMessageInternal(CharSequence message, @IconAlignment int iconAlignment, Drawable icon, int gravity, int xOffset, int yOffset, int duration) {
        // Needs the instance to exist; showMessage, showMessageWithIcon and
        // showMessageWithDpOffset call getToast before reaching here.
        resetToast();
        if (message == null) {
            message = "";
        }

        //set duration
        getToast().setDuration(duration);

        //record last show toast data for compare
        boolean posChanged = instance.isPositionChanged(gravity, xOffset, yOffset);
        // Compared against the previous request before the fields are overwritten; the icon is
        // compared by reference, so a different Drawable object counts as changed.
        boolean iconChanged = instance.isIconChanged(iconAlignment, icon);
        boolean textChanged = !instance.message.equals(message);

        //update instance init data
        instance.message = message;
        instance.gravity = gravity;
        instance.xOffset = xOffset;
        instance.yOffset = yOffset;
        instance.iconAlignment = iconAlignment;
        instance.icon = icon;

        // If the shared view is still attached to a window from the previous toast and the request
        // differs, the show is deferred 150 ms through run(); otherwise, including an identical
        // repeat, the view is updated and shown now.
        if (ViewCompat.isAttachedToWindow(getToast().getView()) && (textChanged || posChanged || iconChanged)) {
            mainHandler.postDelayed(instance, 150);
        } else {
            instance.refreshToast();
            showToast();
        }
    }

    public final boolean isIconChanged(int iconAlignment, Drawable icon) {
        return this.iconAlignment != iconAlignment || this.icon != icon;
    }

    public final boolean isPositionChanged(int gravity, int xOffset, int yOffset) {
        return this.gravity != gravity || this.xOffset != xOffset || this.yOffset != yOffset;
    }

    /**
     * Horizontal padding is fixed at DimenUtils.toPx(20) on both sides; only top and bottom vary.
     */
    public final void setVerticalPadding(int padding) {
        view.setPadding(DimenUtils.toPx(20), padding, DimenUtils.toPx(20), padding);
    }

    /**
     * -1 hides both icons and allows two lines; 0 shows the left icon, one line and a narrower
     * maximum width; 1 shows the top icon, two lines, a fixed maximum width and taller padding.
     * Any other value leaves the views as the previous call set them.
     */
    public final void updateIconLayout() {
        if (iconAlignment == -1) {
            leftIconView.setVisibility(View.GONE);
            topIconView.setVisibility(View.GONE);
            messageView.setMaxLines(2);
            messageView.setMaxWidth(AppContextHolder.getScreenWidth() - DimenUtils.toPx(120f));
            setVerticalPadding(DimenUtils.toPx(10));
        } else if (iconAlignment == 0) {
            leftIconView.setVisibility(View.VISIBLE);
            topIconView.setVisibility(View.GONE);
            messageView.setMaxLines(1);
            messageView.setMaxWidth(AppContextHolder.getScreenWidth() - DimenUtils.toPx(152f));
            setIconDrawable(leftIconView);
            setVerticalPadding(DimenUtils.toPx(10));
        } else if (iconAlignment == 1) {
            leftIconView.setVisibility(View.GONE);
            topIconView.setVisibility(View.VISIBLE);
            messageView.setMaxLines(2);
            messageView.setMaxWidth(DimenUtils.toPx(135f));
            setIconDrawable(topIconView);
            setVerticalPadding(DimenUtils.toPx(16f));
        }
    }

    /**
     * A null icon leaves whatever drawable the view already had.
     */
    public final void setIconDrawable(ImageView iconView) {
        if (null != icon) iconView.setImageDrawable(this.icon);
    }

    /**
     * Copies the toast's current gravity and x offset into the fields that isPositionChanged
     * compares.
     */
    public final void saveToastPosition() {
        gravity = toast.getGravity();
        xOffset = toast.getXOffset();
    }

    /**
     * Runs on the main handler for a deferred show, using the fields saved by showMessageInternal.
     */
    @Override
    public void run() {
        refreshToast();
        showToast();
    }

    /**
     * Applies the saved text, icon layout, gravity and offsets to the current toast; getToast
     * first makes sure one exists.
     */
    public final void refreshToast() {
        getToast();
        messageView.setText(message);
        updateIconLayout();
        getToast().setGravity(gravity, xOffset, yOffset);
    }

    /**
     * Source-only marker on the int alignment parameters; updateIconLayout acts on -1, 0 and 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IconAlignment {
    }
}
