/*
 * Card model for a checklist, with progress kept as complete and total strings.
 */
package com.calterio.aichat.xm.japan

/**
 * Every field defaults to an empty string, so absent values need no null checks.
 */
class CheckListModel(val title : String = "",
                     val icon :String = "",
                     val subTitle : String = "",
                     val titleIcon : String = "",
                     val complete : String = "",
                     val total : String = "") : BaseCardModel() {
}
