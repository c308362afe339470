package com.calterio.aichat.thanos.core.ui.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calterio.aichat.thanos.core.databinding.MtVwTitleBarBinding;

/**
 * Title bar of a floating debug window (mt_vw_title_bar: left and right icons and texts around
 * the title).
 */
public class TitleBar extends FrameLayout {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MtVwTitleBarBinding.inflate(LayoutInflater.from(context), this);
    }
}
