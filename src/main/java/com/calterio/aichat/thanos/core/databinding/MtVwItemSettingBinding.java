/*
 * Binds mt_vw_item_setting, a RelativeLayout root with a description TextView, a CheckBox, a
 * right-side TextView and an ImageView. The inflate overloads end in bind, which resolves desc,
 * menu_switch, right_desc and right_icon in that order. It either builds the binding or throws
 * NullPointerException naming the first id not found.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;

public final class MtVwItemSettingBinding implements ViewBinding {
    @NonNull
    public final TextView desc;
    /**
     * Typed as CheckBox, so the view under R.id.menu_switch must be a CheckBox or a subclass, or
     * the cast in bind fails.
     */
    @NonNull
    public final CheckBox menuSwitch;
    @NonNull
    public final TextView rightDesc;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    private final RelativeLayout rootView;

    /**
     * desc and rightDesc are both TextView, so swapping them in a call would compile. bind passes
     * them in field order.
     */
    private MtVwItemSettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc, @NonNull CheckBox menuSwitch, @NonNull TextView rightDesc, @NonNull ImageView rightIcon) {
        this.rootView = rootView;
        this.desc = desc;
        this.menuSwitch = menuSwitch;
        this.rightDesc = rightDesc;
        this.rightIcon = rightIcon;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtVwItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtVwItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by the explicit addView below, so inflate itself never
        // attaches. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.mt_vw_item_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtVwItemSettingBinding bind(@NonNull View rootView) {
        int id = R.id.desc;
        TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (desc != null) {
            id = R.id.menu_switch;
            // The cast runs only after findChildViewById returns a view. A null result falls
            // through to the error path with id already set to menu_switch.
            CheckBox menuSwitch = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (menuSwitch != null) {
                id = R.id.right_desc;
                TextView rightDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (rightDesc != null) {
                    id = R.id.right_icon;
                    ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (rightIcon != null) {
                        // Every required child was found. The root must be a RelativeLayout or
                        // this cast throws ClassCastException.
                        return new MtVwItemSettingBinding((RelativeLayout) rootView, desc, menuSwitch, rightDesc, rightIcon);
                    }
                }
            }
        }
        // Example: with desc and menu_switch present but right_desc absent, id is R.id.right_desc
        // and right_icon is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
