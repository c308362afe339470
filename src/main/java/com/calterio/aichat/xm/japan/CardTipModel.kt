/*
 * Tip shown on a card, with text content and an icon, both empty strings by default.
 */
package com.calterio.aichat.xm.japan

class CardTipModel(val content: String = "", val icon: String = "") {
}
