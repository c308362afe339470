/*
 * Lets list items report a view type; the built-in types are -100000, -100001 and -100002.
 */
package com.calterio.aichat.xm.common.view.adapter

interface MultiItemEntity {

    val itemType: Int

    companion object {
        //header
        const val ITEM_HEADER = -100000

        //content
        const val ITEM_CONTENT = ITEM_HEADER - 1

        //footer
        const val ITEM_FOOTER = ITEM_CONTENT - 1
    }

}
