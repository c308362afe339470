/*
 * Mutable data for one settings row: an icon resource, a title given as text or as a string
 * resource, and enabled and selected flags.
 */
package com.calterio.aichat.thanos.core.ui.setting;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SettingItem {

    @DrawableRes
    public int iconRes;

    public String title;

    @StringRes
    public int titleRes;

    public boolean enabled;

    public boolean selected;

}
