/*
 * One tool category, with a name (empty by default) and the tools listed under it.
 */
package com.calterio.aichat.xm.japan

class CategoryToolModel(val categoryName: String = "", val toolList: List<ToolModel>) {
}
