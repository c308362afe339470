/*
 * Holds one option's text and whether it is selected; both are open so subclasses can override
 * them.
 */
package com.calterio.aichat.xm.business.message.model.message

open class FormRadioItemModel(
    open val content: String = "",
    open var isSelected: Boolean = false
)
