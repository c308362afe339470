package util

import app.util.StringUtils

/**
 * Kotlin form of StringUtils.isEmptyOrNull: null, empty and the text "null" count as empty.
 */
fun CharSequence?.isEmptyOrNull(): Boolean = StringUtils.isEmptyOrNull(this)
