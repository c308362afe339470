/*
 * View holder that binds nothing and, through HolderFullSpan(true), takes the full width in a
 * staggered grid.
 */
package com.calterio.chihiro;

import android.view.View;

import androidx.annotation.NonNull;

@HolderFullSpan(true)
public class HeaderFooterViewHolder extends MfwBaseViewHolder<Object> {

    public HeaderFooterViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object item) {
        // 此处不需要绑定数据
    }
}
