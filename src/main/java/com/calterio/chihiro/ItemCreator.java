/*
 * Describes one block of consecutive view types. MfwMultiTypeAdapter stacks these blocks using
 * getCount and treats a -1 from the type lookups as "not mine".
 */
package com.calterio.chihiro;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ItemCreator<T extends MfwBaseViewHolder> {

    T createViewHolder(@NonNull ViewGroup parent, int viewType);

    int getCount();

    int getViewTypeByStyle(Object style);

    int getViewType(int index);
}
