/*
 * Inflates layouts through the system LayoutInflater, falling back to the application context and
 * retrying once after running out of memory.
 */
package app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appcontext.AppContextHolder;

public class ViewInflater {

    public static LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static View inflateView(Context context, int layoutResId, ViewGroup parent) {
        if (context == null) {
            context = AppContextHolder.getAppContext();
        }
        View result = null;
        // Retry once after a GC if inflation runs out of memory
        for (int i = 0; i < 2; i++) {
            try {
                // With a non-null parent, inflate attaches the view and returns the parent, not
                // the new view. If both attempts fail, null is returned.
                result = getLayoutInflater(context).inflate(layoutResId, parent);
                break;
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return result;
    }
}
