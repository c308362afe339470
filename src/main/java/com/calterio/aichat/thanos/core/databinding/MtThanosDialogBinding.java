/*
 * Binds the mt_thanos_dialog layout, whose root is a RelativeLayout, to fourteen typed child
 * fields. Three of them (iconBottomView, itemBottomView, textBottomView) are themselves bindings,
 * built by passing the found child view to that binding's own bind method. bind checks the
 * children in one fixed chain and stops at the first missing id. The exception then names that id,
 * and no later child is looked up.
 */
package com.calterio.aichat.thanos.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.thanos.core.R;
import com.calterio.aichat.thanos.core.ui.widget.MaxHeightLinearLayout;
import com.calterio.aichat.thanos.core.ui.widget.ThanosCheckBox;

public final class MtThanosDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ThanosCheckBox checkbox;
    @NonNull
    public final RelativeLayout checkboxLayout;
    @NonNull
    public final TextView checkboxTv;
    @NonNull
    public final FrameLayout customPanel;
    /**
     * Holds a nested binding rather than a view; its root is the child found under
     * R.id.iconBottomView, and the inner children are reached through it.
     */
    @NonNull
    public final MtDialogIconBottomBinding iconBottomView;
    @NonNull
    public final MtDialogItemBottomBinding itemBottomView;
    /**
     * Typed as the project's MaxHeightLinearLayout, so the view under R.id.mainContainer must be
     * that class or a subclass, or the cast in bind fails.
     */
    @NonNull
    public final MaxHeightLinearLayout mainContainer;
    /**
     * maskBg and whiteMask are stored as plain View with no cast, so any view type under those ids
     * is accepted.
     */
    @NonNull
    public final View maskBg;
    @NonNull
    public final TextView messageView;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MtDialogTextBottomBinding textBottomView;
    @NonNull
    public final LinearLayout textContainer;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final View whiteMask;

    /**
     * The constructor only stores references. All null checks and casts happen in bind, which is
     * the only caller.
     */
    private MtThanosDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose, @NonNull ThanosCheckBox checkbox, @NonNull RelativeLayout checkboxLayout, @NonNull TextView checkboxTv, @NonNull FrameLayout customPanel, @NonNull MtDialogIconBottomBinding iconBottomView, @NonNull MtDialogItemBottomBinding itemBottomView, @NonNull MaxHeightLinearLayout mainContainer, @NonNull View maskBg, @NonNull TextView messageView, @NonNull MtDialogTextBottomBinding textBottomView, @NonNull LinearLayout textContainer, @NonNull TextView titleView, @NonNull View whiteMask) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.checkbox = checkbox;
        this.checkboxLayout = checkboxLayout;
        this.checkboxTv = checkboxTv;
        this.customPanel = customPanel;
        this.iconBottomView = iconBottomView;
        this.itemBottomView = itemBottomView;
        this.mainContainer = mainContainer;
        this.maskBg = maskBg;
        this.messageView = messageView;
        this.textBottomView = textBottomView;
        this.textContainer = textContainer;
        this.titleView = titleView;
        this.whiteMask = whiteMask;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MtThanosDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtThanosDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mt_thanos_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtThanosDialogBinding bind(@NonNull View rootView) {
        // These five locals are declared up front because they are assigned inside the if
        // conditions below. In those conditions id is updated within the same expression, before
        // each lookup.
        View iconBottomView;
        View itemBottomView;
        View textBottomView;
        View maskBg;
        View whiteMask;
        int id = R.id.btnClose;
        ImageView btnClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.checkbox;
            ThanosCheckBox checkbox = (ThanosCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkbox != null) {
                id = R.id.checkboxLayout;
                RelativeLayout checkboxLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (checkboxLayout != null) {
                    id = R.id.checkboxTv;
                    TextView checkboxTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (checkboxTv != null) {
                        id = R.id.customPanel;
                        FrameLayout customPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        // The assignment to R.id.iconBottomView runs before the lookup, so a null
                        // result leaves id on iconBottomView. If customPanel is null,
                        // short-circuiting skips the assignment, and id stays on customPanel for
                        // the message.
                        if (customPanel != null && (iconBottomView = ViewBindings.findChildViewById(rootView, (id = R.id.iconBottomView))) != null) {
                            // The nested bind runs as soon as its child is found. A missing id
                            // inside the icon bottom layout therefore throws from that nested bind
                            // before itemBottomView or later children are checked.
                            MtDialogIconBottomBinding __iconBottomView = MtDialogIconBottomBinding.bind(iconBottomView);
                            id = R.id.itemBottomView;
                            itemBottomView = ViewBindings.findChildViewById(rootView, id);
                            if (itemBottomView != null) {
                                MtDialogItemBottomBinding __itemBottomView = MtDialogItemBottomBinding.bind(itemBottomView);
                                id = R.id.mainContainer;
                                MaxHeightLinearLayout mainContainer = (MaxHeightLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                // Uses the same pattern: the maskBg lookup and its id update
                                // happen only when mainContainer was found.
                                if (mainContainer != null && (maskBg = ViewBindings.findChildViewById(rootView, (id = R.id.maskBg))) != null) {
                                    id = R.id.messageView;
                                    TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    // textBottomView is found as a plain View first and converted
                                    // to its binding only after this check passes.
                                    if (messageView != null && (textBottomView = ViewBindings.findChildViewById(rootView, (id = R.id.textBottomView))) != null) {
                                        MtDialogTextBottomBinding __textBottomView = MtDialogTextBottomBinding.bind(textBottomView);
                                        id = R.id.textContainer;
                                        LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (textContainer != null) {
                                            id = R.id.titleView;
                                            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (titleView != null && (whiteMask = ViewBindings.findChildViewById(rootView, (id = R.id.whiteMask))) != null) {
                                                // Reached only when all fourteen lookups and the
                                                // three nested binds succeeded. The root must also
                                                // be a RelativeLayout for the cast.
                                                return new MtThanosDialogBinding((RelativeLayout) rootView, btnClose, checkbox, checkboxLayout, checkboxTv, customPanel, __iconBottomView, __itemBottomView, mainContainer, maskBg, messageView, __textBottomView, textContainer, titleView, whiteMask);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if btnClose through mainContainer are present but maskBg is absent, id is
        // R.id.maskBg and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
