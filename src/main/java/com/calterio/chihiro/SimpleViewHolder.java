/*
 * A holder with no binding; MfwMultiTypeAdapter wraps its fallback TextView in it.
 */
package com.calterio.chihiro;

import android.view.View;

import androidx.annotation.NonNull;

public class SimpleViewHolder extends MfwBaseViewHolder {

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object data) {
    }
}
