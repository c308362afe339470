/*
 * Inflates one floating button view into the activity's content frame the first time it is shown,
 * then only toggles its visibility. show() builds the view once, applies the stored bottom margin
 * and routes clicks through a single wrapper to whatever listener is current. hide() sets it GONE
 * but leaves it attached, so a later show() reuses the same view. setBottomOffset and setOnClick
 * may be called before or after show().
 */
package com.calterio.aichat.xm.common.view.floating;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.databinding.LayoutFloatingBtnBinding;

/**
 * The floating button at the bottom of a page (layout_floating_btn), laid over the activity's
 * content. It is added on the first show() and only where the page says it supports one
 * (FloatingButtonHostInterface.isFloatingButtonEnable). bottomOffset is its distance from the
 * bottom of the content, in pixels.
 */
public class FloatingButtonManager {

    private final Activity activity;
    private LayoutFloatingBtnBinding binding;
    private View.OnClickListener onClick;
    private int bottomOffset;

    public FloatingButtonManager(Activity activity) {
        this.activity = activity;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    /**
     * The offset is stored even before the view exists, so the first show() picks it up. After
     * that the params are rewritten in place, which relies on the root holding the FrameLayout
     * params that show() gave it.
     */
    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
        if (binding != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
            lp.bottomMargin = bottomOffset;
            binding.getRoot().setLayoutParams(lp);
        }
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    public void show() {
        // A host that does not implement the interface, or turns it off, gets no button, and an
        // already shown view is not hidden here either.
        if (!(activity instanceof FloatingButtonHostInterface)
                || !((FloatingButtonHostInterface) activity).isFloatingButtonEnable()) {
            return;
        }
        if (binding == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            // The view is inflated detached, so the params built below are the ones used when it
            // is added.
            binding = LayoutFloatingBtnBinding.inflate(activity.getLayoutInflater(), content, false);
            binding.floatingTopIcon.setImageResource(R.drawable.ic_main_japan_ai_enter);
            binding.floatingTopIcon.setScaleType(ImageView.ScaleType.FIT_END);
            // The wrapper reads the field at click time, so a setOnClick after show() takes effect
            // without rebinding, and a null listener makes clicks do nothing.
            binding.floatingView.setOnClickListener(v -> {
                if (onClick != null) {
                    onClick.onClick(v);
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            lp.bottomMargin = bottomOffset;
            content.addView(binding.getRoot(), lp);
        }
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (binding != null) {
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}
