/*
 * Callbacks for a tool that is clicked or shown; the holders here call onClick.
 */
package com.calterio.aichat.xm.japan.tools

import com.calterio.aichat.xm.japan.ToolModel

interface ToolItemListener{
    fun onClick(toolModel: ToolModel)
    fun onShow(toolModel: ToolModel)
}
