/*
 * Shows a dialog whose content and behaviour come from a DialogPresenter passed to setProvider.
 * onCreateView asks the presenter whether the dialog can be cancelled, sizes and places the
 * window, and has the presenter inflate the content. onViewCreated then has it bind that view, and
 * onCancel reports a cancel to it. Every one of these callbacks uses mProvider without a null
 * check, so setProvider must be called before the fragment is shown. Subclasses change where the
 * window sits and how big it is by overriding getGravity, getWidth and getHeight.
 */
package com.calterio.aichat.thanos.core.ui.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.calterio.aichat.thanos.core.R;

import java.util.Objects;

import app.dialog.DialogPresenter;

public class CommonDialogFragment extends DialogFragment {

    /**
     * Held only in this field, not in the fragment's arguments or saved state; onCreateView,
     * onViewCreated and onCancel all dereference it.
     */
    private DialogPresenter mProvider;

    @Override
    public int getTheme() {
        return R.style.Thanos_Dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs only when the dialog is cancelled (for example with back or an outside touch when
        // cancellable), not on a plain dismiss() call.
        mProvider.onPostShow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 as the theme leaves the theme to the overridden getTheme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, and
        // onCreateView runs before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(mProvider.isDismissible());
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Gravity and size come from the overridable getters, so a subclass only needs to
            // override them to move or resize the window.
            windowParams.gravity = getGravity();
            windowParams.width = getWidth();
            windowParams.height = getHeight();
            window.setAttributes(windowParams);
        }

        return mProvider.createView(inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the size again once the dialog has started; requireNonNull throws if the dialog
        // has no window at this point.
        Objects.requireNonNull(getDialog().getWindow()).setLayout(getWidth(), getHeight());
        // The transparent background leaves only the presenter's view visible, with no window fill
        // from the theme behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding happens after createView has returned the root view, so the presenter receives
        // the view it inflated itself.
        mProvider.bind(view);
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setProvider(DialogPresenter provider) {
        mProvider = provider;
    }
}
