/*
 * Lets a caller supply an OpenUDID value from a source other than generation.
 */
package com.calterio.muskmelon.aichatbiz.utils.openudid;

import android.content.Context;

/**
 * 一些额外的生成OpenUDID的方式
 * 主要是为人为指定一个OpenUDID的值,
 */
public interface ExtraGenerator {
    public String invalidOpenUDID(Context context);
}
