/*
 * Toast that can reach into its own internals by reflection so that exceptions thrown while
 * showing are printed rather than propagated. hookToastInternals reads the mTN object and first
 * tries to replace its mShow runnable with a SafeRunnable. If mShow is absent or cannot be
 * written, it installs a SafeHandlerCallback as the callback of mTN's mHandler instead. show runs
 * this hook before super.show only when isHookEnabled returns true, and in this class it returns
 * false.
 */
package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A <code>Toast</code> that can wrap its internal show runnable and handler so that
 * exceptions thrown by them are caught and printed.
 *
 */
public class CompatToast extends Toast {

    public CompatToast(Context context) {
        super(context);
    }

    public class SafeHandlerCallback implements Handler.Callback {

        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
            // Returning true tells Handler.dispatchMessage that the message is handled, so the
            // handler's own handleMessage is not run a second time.
            return true;
        }

    }

    public class SafeRunnable implements Runnable {

        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static Field findField(Object object, String name) {
        Class<?> clazz = object.getClass();
        // Walks up from the runtime class and stops before Object, so a field declared in any
        // superclass is found; returns null if no class in the chain has that name.
        while (clazz != Object.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    public static Object readField(Object object, Field field) {
        if (field != null) {
            try {
                if (!field.isAccessible())
                    field.setAccessible(true);
                return field.get(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object getFieldValue(Object object, String name) {
        return readField(object, findField(object, name));
    }

    public static boolean writeField(Object object, String name, Object newValue) {
        Field field = findField(object, name);
        if (field != null) {
            try {
                // For a final field, clears the FINAL bit through Field's "accessFlags" field
                // before setting; any failure is printed and the method returns false.
                if (Modifier.isFinal(field.getModifiers())) {
                    Field modifiersField = Field.class.getDeclaredField("accessFlags");
                    modifiersField.setAccessible(true);
                    modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible())
                    field.setAccessible(true);
                field.set(object, newValue);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean isHookEnabled() {
        return false;
    }

    public final void hookToastInternals() {
        try {
            Object mTN = getFieldValue(this, "mTN");
            if (mTN != null) {
                // Stays true when mShow is missing, is not a Runnable or cannot be written, and
                // that is what triggers the handler fallback.
                boolean sRunnableWrapFailed = true;
                Object mShow = getFieldValue(mTN, "mShow");
                if (mShow != null && mShow instanceof Runnable)
                    sRunnableWrapFailed = !writeField(mTN, "mShow", new SafeRunnable((Runnable) mShow));
                if (sRunnableWrapFailed) {
                    Object mHandler = getFieldValue(mTN, "mHandler");
                    if (mHandler != null && mHandler instanceof Handler) {
                        writeField(mHandler, "mCallback", new SafeHandlerCallback((Handler) mHandler));

                    }
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void show() {
        if (isHookEnabled())
            hookToastInternals();
        super.show();
    }
}
