/*
 * Callback through which ChatHelperListAdapter.setData reports the stored fold flag.
 */
package com.calterio.aichat.xm.business.chat.adapter

interface FoldStateChange {
  fun foldChange(isFold: Boolean)
}
