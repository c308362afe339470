package com.calterio.push;

import android.net.Uri;

/**
 * 推送到端上的通过Scheme打开的行为过滤
 */
public interface PushThroughFilter {

    /***
     * @param uri scheme uri
     * @return 是否命中
     */
    boolean isHitBlank(Uri uri);
}
