/*
 * Hides, shows or queries the soft keyboard through InputMethodManager. Each method catches every
 * exception, so no failure reaches the caller.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * Returns true only when the view is an EditText attached to a window and the manager reports
     * that it actually hid the keyboard. Any other view is ignored.
     */
    public static boolean hideSoftInput(Context context, View editText) {
        boolean hide = false;
        try {
            if (editText instanceof EditText && editText.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive() && imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)) {
                    hide = true;
                }
            }
        } catch (Exception e) {
        }
        return hide;
    }

    public static boolean isSoftInputActive(Context context) {
        try {
            return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
        } catch (Exception e) {
            return false;
        }
    }

    public static void showSoftInput(Context context, View editText) {
        try {
            // Focus is requested first because showSoftInput acts on the focused view. If focus is
            // refused, nothing is shown.
            if (editText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } catch (Exception e) {
        }
    }
}
