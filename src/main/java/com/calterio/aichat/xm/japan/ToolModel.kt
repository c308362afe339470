/*
 * Describes one tool entry, with isMoreTool as a mutable flag outside the constructor.
 */
package com.calterio.aichat.xm.japan

class ToolModel(
    val isFirst: Boolean = false,
    val name: String = "",
    val icon: String = ""
) : BaseCardModel() {
    var isMoreTool = false
}
