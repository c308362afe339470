package com.calterio.aichat.xm.japan

import com.calterio.aichat.xm.common.stylepaser.StyleData

/**
 * One row of the home list: style picks the holder MainJapanAdapter registered for it
 * ("contentModuleCard"), data is what that holder binds. The response builds these itself.
 */
class JapanCardStyleModel : StyleData<Any>() {
	var id: Long = 0L
}
