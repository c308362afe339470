/*
 * Card model that holds a single image string, empty by default.
 */
package com.calterio.aichat.xm.japan

class ImageCardModel(val image:String = "") : BaseCardModel() {

}
