/*
 * Holds a destination's id, display name and icon, all defaulting to empty strings.
 */
package com.calterio.aichat.xm.japan

class MddItem(val mddId: String = "", val mddName: String = "", val icon: String = "") {

}
