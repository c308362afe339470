/*
 * Binds the search bar layout's four children (a clear tag text, a clear icon, an editable field
 * and a text view) to typed fields on one immutable holder. The inflate overloads create the
 * layout detached and pass its root to bind; the single-argument form is the no-parent, no-attach
 * case. bind looks up the children in a fixed order. When the first one is absent, it throws with
 * that view's resource name, so a renamed or removed id in the layout shows up as a crash at
 * binding time.
 */
package com.calterio.aichat.xm.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calterio.aichat.xm.common.R;

/**
 * A view binding class for the layout {@code res/layout/search_bar_layout.xml}.
 *
 * <p>Use the static {@link #inflate(LayoutInflater, ViewGroup, boolean)} methods to include and
 * fully bind this layout into your Activity, Fragment, etc. If the root of your inflated layout
 * must be different, bind its children directly via {@link #bind(View)}.
 */
@SuppressWarnings("unused")
public final class SearchBarLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView clearTag;

    @NonNull
    public final ImageView searchBarClear;

    @NonNull
    public final AppCompatEditText searchBarEdit;

    @NonNull
    public final TextView searchBarText;

    private SearchBarLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView clearTag,
            @NonNull ImageView searchBarClear, @NonNull AppCompatEditText searchBarEdit,
            @NonNull TextView searchBarText) {
        this.rootView = rootView;
        this.clearTag = clearTag;
        this.searchBarClear = searchBarClear;
        this.searchBarEdit = searchBarEdit;
        this.searchBarText = searchBarText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_bar_layout, parent, false);
        // Attachment happens only here, after inflation with attach disabled. A true flag with a
        // null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarLayoutBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            id = R.id.clearTag;
            TextView clearTag = ViewBindings.findChildViewById(rootView, id);
            if (clearTag == null) {
                break missingId;
            }

            id = R.id.search_bar_clear;
            ImageView searchBarClear = ViewBindings.findChildViewById(rootView, id);
            if (searchBarClear == null) {
                break missingId;
            }

            id = R.id.search_bar_edit;
            AppCompatEditText searchBarEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchBarEdit == null) {
                break missingId;
            }

            id = R.id.search_bar_text;
            TextView searchBarText = ViewBindings.findChildViewById(rootView, id);
            if (searchBarText == null) {
                break missingId;
            }

            // This is reached only when all four lookups succeed. The root cast requires a
            // LinearLayout; otherwise ClassCastException is thrown.
            return new SearchBarLayoutBinding((LinearLayout) rootView, clearTag, searchBarClear,
                    searchBarEdit, searchBarText);
        }
        // Turns the numeric id left over from the failed lookup into its full resource name. For
        // example, a missing edit field reports a name ending in id/search_bar_edit, so the
        // message points at the layout entry to fix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
