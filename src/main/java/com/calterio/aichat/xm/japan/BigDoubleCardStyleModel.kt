/*
 * Two big cards stacked as top and bottom, each starting as an empty BigCardStyleModel.
 */
package com.calterio.aichat.xm.japan

class BigDoubleCardStyleModel {
	var topModel = BigCardStyleModel()
	var bottomModel = BigCardStyleModel()
}
