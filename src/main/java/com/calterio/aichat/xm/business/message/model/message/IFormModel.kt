/*
 * Defines a form's answer state: a name, results keyed to lists of string pairs, and an
 * empty-field message that defaults to FormItem.DEFAULT_EMPTY_TOAST.
 */
package com.calterio.aichat.xm.business.message.model.message

interface IFormModel {
    val emptyToast: String
        get() = FormItem.DEFAULT_EMPTY_TOAST

    val name: String
    val resultMap: Map<String, List<Pair<String, String>>>

}
