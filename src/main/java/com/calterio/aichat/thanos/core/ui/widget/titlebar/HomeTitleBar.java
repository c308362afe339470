package com.calterio.aichat.thanos.core.ui.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calterio.aichat.thanos.core.databinding.MtVwHomeTitleBarBinding;

/**
 * Title bar of a debug panel page: the title (the layout's android:text) and an icon at the right,
 * whose tap goes to the listener.
 */
public class HomeTitleBar extends FrameLayout {
    private TitleBarListener listener;

    public interface TitleBarListener {
        void onRightClick();
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MtVwHomeTitleBarBinding binding = MtVwHomeTitleBarBinding.inflate(LayoutInflater.from(context), this);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        binding.monthsTitle.setText(a.getText(0));
        a.recycle();
        binding.icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
    }

    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }
}
