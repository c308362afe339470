/*
 * Describes one form question received as JSON, with its options, limits and any submitted values.
 * displayType combines the raw type string, the submitted values and the option icons to pick how
 * the question is rendered. model is set later and holds the answer state through IFormModel.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations bind the JSON keys type, options, value and optionIcons to the
 * renamed properties.
 */
data class FormItem(
    val name: String = "",
    @SerializedName("type") private val typeString: String = "",
    val question: String = "",
    val placeholder: String = "",
    val tips: String = "",
    val required: Boolean = false,
    val min: Int? = null,
    val max: Int? = null,
    val unit: String? = null,
    @SerializedName("options")
    val optionTextList: List<String> = arrayListOf(),
    @SerializedName("value")
    val finishTextList: ArrayList<String> = arrayListOf(),
    @SerializedName("optionIcons")
    val optionImageList: List<String> = arrayListOf(),
    val scrollingOption: Boolean = true,
    val suggestTips: String = "",
    val suggestPlaceholder: String = "",
    val suggestType: String = "",
    val defaultValue: List<String> = arrayListOf()
) {
    companion object {
        const val TYPE_CHECKBOX = "checkbox"
        const val TYPE_RADIO = "radio"
        const val TYPE_SELECT = "select"
        const val TYPE_TEXT = "text"
        const val TYPE_INT = "integer"

        /**
         * IFormModel.emptyToast returns this message unless an implementation overrides it.
         */
        const val DEFAULT_EMPTY_TOAST = "必填项不能为空"
    }

     enum class DisplayType {
        Text,
        Int,
        CheckBox,
        RadioBox,
        Banner,
        FakeInput,
        Finish
    }

    /**
     * A non-empty value list gives Finish whatever the type. Otherwise, type radio with two option
     * icons gives Banner, radio without icons gives RadioBox, and an unknown type falls back to
     * Text.
     */
    val displayType: DisplayType
        get() {
            if (finishTextList.isNotEmpty()) {
                return DisplayType.Finish
            }
            return when (typeString) {
                TYPE_TEXT -> DisplayType.Text
                TYPE_INT -> DisplayType.Int
                TYPE_CHECKBOX -> if (optionImageList.isEmpty()) DisplayType.CheckBox else DisplayType.Banner
                TYPE_RADIO -> if (optionImageList.isEmpty()) DisplayType.RadioBox else DisplayType.Banner
                TYPE_SELECT -> DisplayType.FakeInput
                else -> DisplayType.Text
            }
        }

    /**
     * Only radio counts as single choice; checkbox and select do not.
     */
    val isSingleChoice: Boolean
        get() = typeString == TYPE_RADIO

    /**
     * It is declared outside the constructor, so equals, hashCode, copy and toString leave it out.
     */
    var model: IFormModel? = null
}
