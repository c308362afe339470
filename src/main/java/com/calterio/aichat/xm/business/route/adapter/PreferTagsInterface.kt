/*
 * Callback that carries the selected tag ids and their names in matching order.
 */
package com.calterio.aichat.xm.business.route.adapter

public interface PreferTagsInterface {
    fun selectTag(selectTagId: ArrayList<Int>, selectTagName: ArrayList<String>)
}
