/*
 * Card data whose concrete model is chosen by a style string. StyleClazzMap maps "bigCard" to
 * BigCardStyleModel and "normalCard" to SmallCardStyleModel, and Gson builds it through
 * StyleDataTypeFactory. The id defaults to 0.
 */
package com.calterio.aichat.xm.japan

import com.google.gson.annotations.JsonAdapter
import com.calterio.aichat.xm.common.stylepaser.StyleClazzItem
import com.calterio.aichat.xm.common.stylepaser.StyleClazzMap
import com.calterio.aichat.xm.common.stylepaser.StyleData
import com.calterio.aichat.xm.common.stylepaser.StyleDataTypeFactory

@StyleClazzMap(
	styleClazz = arrayOf(
		StyleClazzItem(clazz = BigCardStyleModel::class, style = ContentCardStyleModel.STYLE_BIG_CARD),
		StyleClazzItem(clazz = SmallCardStyleModel::class, style = ContentCardStyleModel.STYLE_NORMAL_CARD),
	)
)
@JsonAdapter(StyleDataTypeFactory::class)
class ContentCardStyleModel : StyleData<Any>() {
	var id: Long = 0L
	companion object{
		const val STYLE_BIG_CARD = "bigCard"
		const val STYLE_NORMAL_CARD = "normalCard"
		const val STYLE_NORMAL_DOUBLE_CARD = "normalDoubleCard"
	}
}
